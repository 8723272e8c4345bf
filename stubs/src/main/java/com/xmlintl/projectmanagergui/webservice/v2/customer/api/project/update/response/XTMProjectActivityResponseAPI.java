package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMProjectActivityResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private Boolean result;
}
