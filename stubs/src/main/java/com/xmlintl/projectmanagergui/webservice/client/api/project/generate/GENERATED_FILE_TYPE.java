package com.xmlintl.projectmanagergui.webservice.client.api.project.generate;

public enum GENERATED_FILE_TYPE {
    XLIFF
}
