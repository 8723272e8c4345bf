package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;

import javax.activation.DataHandler;

import lombok.Data;

@Data
public class XTMProjectFileMTOMAPI {
    private XTMFileDescriptorAPI fileDescriptor;
    private String fileName;
    private DataHandler fileMTOM;
}
