package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response;

import lombok.Data;

@Data
public class XTMCreateProjectURLResponseAPI {
    private XTMProjectResponseAPI project;
}
