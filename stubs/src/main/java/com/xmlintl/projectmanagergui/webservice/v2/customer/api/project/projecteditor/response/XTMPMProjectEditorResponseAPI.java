package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.response;

import lombok.Data;

@Data
public class XTMPMProjectEditorResponseAPI {
    private String projectEditorLink;
}
