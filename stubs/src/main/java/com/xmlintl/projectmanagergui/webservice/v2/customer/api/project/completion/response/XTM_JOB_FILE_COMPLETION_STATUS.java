package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

public enum XTM_JOB_FILE_COMPLETION_STATUS {
    FINISHED, ERROR
}
