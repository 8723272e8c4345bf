package com.xmlintl.projectmanagergui.webservice.v2.customer.api.common;

import com.xmlintl.projectmanagergui.webservice.client.api.XTM_WORKFLOW_STEP;

import lombok.Data;

@Data
public class XTMWorkflowStepExtDescriptorAPI {
    private XTM_WORKFLOW_STEP workflowStep;
    private String workflowStepName;
}
