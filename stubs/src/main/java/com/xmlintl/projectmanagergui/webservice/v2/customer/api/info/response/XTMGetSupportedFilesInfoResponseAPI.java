package com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response;

import lombok.Data;

@Data
public class XTMGetSupportedFilesInfoResponseAPI {
    private XTMSupportedFilesInfoResponseAPI supportedFilesInfo;
}
