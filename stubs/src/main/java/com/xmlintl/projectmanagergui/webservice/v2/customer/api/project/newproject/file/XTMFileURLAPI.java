package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file;

import java.net.URL;

import lombok.Data;

@Data
public class XTMFileURLAPI {
    private String fileName;
    private URL fileURL;
}
