package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import java.net.URL;

import lombok.Data;

@Data
public class XTMJobFileURLResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private String originalFileName;
    private URL fileURL;
}
