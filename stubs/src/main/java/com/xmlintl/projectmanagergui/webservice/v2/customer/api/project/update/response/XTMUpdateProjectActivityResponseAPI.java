package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMUpdateProjectActivityResponseAPI {
    private List<XTMProjectActivityResponseAPI> projects;
}
