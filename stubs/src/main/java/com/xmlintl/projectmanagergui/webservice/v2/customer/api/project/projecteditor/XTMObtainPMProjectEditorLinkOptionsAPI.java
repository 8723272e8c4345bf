package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor;

import com.xmlintl.webapps.preparators.projectmanager.projectEditor.PMProjectEditorOptions;

import lombok.Data;

@Data
public class XTMObtainPMProjectEditorLinkOptionsAPI {
    private PMProjectEditorOptions projectEditorOptions;
}
