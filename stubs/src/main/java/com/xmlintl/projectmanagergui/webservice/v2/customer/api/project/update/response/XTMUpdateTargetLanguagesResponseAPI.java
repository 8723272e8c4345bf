package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;

import lombok.Data;

@Data
public class XTMUpdateTargetLanguagesResponseAPI {
    private XTMProjectResponseAPI project;
}
