package com.xmlintl.projectmanagergui.webservice.client.api;

public enum XTM_WORKFLOW_STEP {
    TRANSLATE1, CORRECT1, REVIEW1
}
