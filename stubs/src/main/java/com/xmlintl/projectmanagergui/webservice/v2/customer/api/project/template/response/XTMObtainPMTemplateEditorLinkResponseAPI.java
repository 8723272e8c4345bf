package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response;

import lombok.Data;

@Data
public class XTMObtainPMTemplateEditorLinkResponseAPI {
    private XTMPMTemplateEditorResponseAPI templateEditor;
}
