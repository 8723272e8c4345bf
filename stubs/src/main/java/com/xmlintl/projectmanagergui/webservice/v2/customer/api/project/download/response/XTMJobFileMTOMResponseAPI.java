package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import javax.activation.DataHandler;

import lombok.Data;

@Data
public class XTMJobFileMTOMResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private String originalFileName;
    private String fileName;
    private DataHandler fileMTOM;
}
