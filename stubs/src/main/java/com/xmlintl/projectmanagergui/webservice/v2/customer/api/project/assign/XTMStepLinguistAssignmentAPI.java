package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMUserDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepDescriptorAPI;

import lombok.Data;

@Data
public class XTMStepLinguistAssignmentAPI {
    private XTMUserDescriptorAPI user;
    private XTMWorkflowStepDescriptorAPI step;
}
