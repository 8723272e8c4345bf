package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import lombok.Data;

@Data
public class XTMJobResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private String fileName;
}
