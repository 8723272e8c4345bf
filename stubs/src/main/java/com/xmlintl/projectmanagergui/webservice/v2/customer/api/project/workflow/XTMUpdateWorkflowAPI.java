package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow;

import java.util.List;

import lombok.Data;

@Data
public class XTMUpdateWorkflowAPI {
    private List<XTMUpdateWorkflowStepAPI> workflowSteps;
}
