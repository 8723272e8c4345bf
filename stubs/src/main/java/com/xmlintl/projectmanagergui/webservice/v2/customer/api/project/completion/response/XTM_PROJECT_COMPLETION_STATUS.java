package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

public enum XTM_PROJECT_COMPLETION_STATUS {
    NOT_STARTED, IN_PROGRESS, FINISHED
}
