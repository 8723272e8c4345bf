package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTM_PROJECT_ACTIVITY;

import lombok.Data;

@Data
public class XTMProjectStatusResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private XTM_PROJECT_ACTIVITY activity;
    private XTM_PROJECT_COMPLETION_STATUS status;
}
