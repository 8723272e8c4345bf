package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file;

import javax.activation.DataHandler;

import lombok.Data;

@Data
public class XTMFileMTOMAPI {
    private String fileName;
    private DataHandler fileMTOM;
}
