package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.response;

import lombok.Data;

@Data
public class XTMUpdateProjectWorkflowResponseAPI {
    private XTMProjectWorkflowResponseAPI project;
}
