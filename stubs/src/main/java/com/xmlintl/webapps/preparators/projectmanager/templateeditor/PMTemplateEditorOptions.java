package com.xmlintl.webapps.preparators.projectmanager.templateeditor;

import lombok.Data;

@Data
public class PMTemplateEditorOptions {
    private Boolean showMachineTranslationSettings;
    private Boolean showTranslationSettings;
}
