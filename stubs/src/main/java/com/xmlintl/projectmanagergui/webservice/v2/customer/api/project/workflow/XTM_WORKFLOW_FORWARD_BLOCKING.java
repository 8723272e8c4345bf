package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow;

public enum XTM_WORKFLOW_FORWARD_BLOCKING {
    PART_BLOCKING
}
