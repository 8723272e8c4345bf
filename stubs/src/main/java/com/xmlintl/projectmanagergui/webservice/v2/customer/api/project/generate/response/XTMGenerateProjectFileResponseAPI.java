package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;

import lombok.Data;

@Data
public class XTMGenerateProjectFileResponseAPI {
    private XTMFileDescriptorAPI fileDescriptor;
}
