package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

public enum XTM_PROJECT_FILES_MATCH {
    NO_MATCH
}
