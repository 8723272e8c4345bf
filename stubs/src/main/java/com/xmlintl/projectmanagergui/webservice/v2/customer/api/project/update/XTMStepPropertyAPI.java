package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepDescriptorAPI;

import java.util.Date;

import lombok.Data;

@Data
public class XTMStepPropertyAPI {
    private Date dueDate;
    private XTMWorkflowStepDescriptorAPI stepDescriptor;
}
