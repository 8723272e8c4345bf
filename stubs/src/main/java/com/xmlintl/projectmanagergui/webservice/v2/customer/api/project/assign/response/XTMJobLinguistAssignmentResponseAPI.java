package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import lombok.Data;

@Data
public class XTMJobLinguistAssignmentResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private Boolean result;
}
