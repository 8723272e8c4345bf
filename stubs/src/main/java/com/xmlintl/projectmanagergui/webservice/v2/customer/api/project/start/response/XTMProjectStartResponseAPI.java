package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.start.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMProjectStartResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private Boolean result;
}
