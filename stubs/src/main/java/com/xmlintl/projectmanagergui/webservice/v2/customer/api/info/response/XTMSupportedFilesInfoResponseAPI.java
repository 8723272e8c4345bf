package com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMSupportedFilesInfoResponseAPI {
    private List<XTMSupportedFileExtResponseAPI> supportedFiles;
    private List<XTMNotSupportedFileExtResponseAPI> notSupportedFiles;
}
