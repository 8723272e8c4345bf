package com.xmlintl.projectmanagergui.webservice.v2.customer.api.common;

import com.xmlintl.projectmanagergui.webservice.client.api.XTM_WORKFLOWS;

import lombok.Data;

@Data
public class XTMWorkflowDescriptorAPI {
    private XTM_WORKFLOWS workflow;
}
