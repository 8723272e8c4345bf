package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

public enum XTM_PROJECT_FILE_COMPLETION_STATUS {
    IN_PROGRESS, FINISHED
}
