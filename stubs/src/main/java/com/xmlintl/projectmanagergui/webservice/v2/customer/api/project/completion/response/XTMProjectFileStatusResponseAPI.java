package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;

import lombok.Data;

@Data
public class XTMProjectFileStatusResponseAPI {
    private XTMFileDescriptorAPI fileDescriptor;
    private XTM_PROJECT_FILE_COMPLETION_STATUS status;
}
