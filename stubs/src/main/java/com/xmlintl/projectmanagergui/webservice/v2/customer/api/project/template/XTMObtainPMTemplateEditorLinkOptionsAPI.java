package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template;

import com.xmlintl.webapps.preparators.projectmanager.templateeditor.PMTemplateEditorOptions;

import lombok.Data;

@Data
public class XTMObtainPMTemplateEditorLinkOptionsAPI {
    private PMTemplateEditorOptions templateEditorOptions;
}
