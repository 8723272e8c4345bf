package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMProjectWorkflowResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private Boolean result;
}
