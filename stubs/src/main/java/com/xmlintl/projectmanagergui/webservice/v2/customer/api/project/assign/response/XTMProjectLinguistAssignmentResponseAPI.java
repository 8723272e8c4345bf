package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMProjectLinguistAssignmentResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private Boolean result;
}
