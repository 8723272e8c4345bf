package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.client.api.project.generate.GENERATED_FILE_TYPE;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import lombok.Data;

@Data
public class XTMJobFileBaseResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private XTMFileDescriptorAPI fileDescriptor;
    private GENERATED_FILE_TYPE fileType;
}
