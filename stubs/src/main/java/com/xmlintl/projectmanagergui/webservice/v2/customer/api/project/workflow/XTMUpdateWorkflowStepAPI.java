package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepDescriptorAPI;

import lombok.Data;

@Data
public class XTMUpdateWorkflowStepAPI {
    private XTMWorkflowStepDescriptorAPI stepDescriptor;
    private XTM_WORKFLOW_FORWARD_BLOCKING forwardBlockingType;
    private Boolean approving;
}
