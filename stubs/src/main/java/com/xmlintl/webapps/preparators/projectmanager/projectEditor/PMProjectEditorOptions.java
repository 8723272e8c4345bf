package com.xmlintl.webapps.preparators.projectmanager.projectEditor;

import lombok.Data;

@Data
public class PMProjectEditorOptions {
    private PMProjectEditorTabEnum defaultTab;
    private Boolean showEstimates;
}
