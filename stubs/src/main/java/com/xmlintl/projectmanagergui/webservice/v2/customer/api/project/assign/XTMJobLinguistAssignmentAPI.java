package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMJobLinguistAssignmentAPI {
    private List<XTMStepLinguistAssignmentAPI> stepLinguistAssignments;
    private XTMJobDescriptorAPI jobDescriptor;
}
