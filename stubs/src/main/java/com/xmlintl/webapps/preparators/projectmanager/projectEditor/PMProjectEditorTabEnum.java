package com.xmlintl.webapps.preparators.projectmanager.projectEditor;

public enum PMProjectEditorTabEnum {
    WORKFLOW
}
