package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate;

public enum GENERATED_PROJECT_FILE_TYPE {
    TIPP
}
