package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;

import java.net.URL;

import lombok.Data;

@Data
public class XTMProjectFileURLAPI {
    private XTMFileDescriptorAPI fileDescriptor;
    private String fileName;
    private URL fileURL;
}
