package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import lombok.Data;

@Data
public class XTMJobStatusResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private XTM_PROJECT_COMPLETION_STATUS status;
}
