package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response;

import lombok.Data;

@Data
public class XTMPMTemplateEditorResponseAPI {
    private String templateEditorLink;
}
