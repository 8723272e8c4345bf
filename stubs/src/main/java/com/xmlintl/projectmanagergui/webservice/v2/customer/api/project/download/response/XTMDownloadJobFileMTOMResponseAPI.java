package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMDownloadJobFileMTOMResponseAPI {
    private List<XTMJobFileMTOMResponseAPI> files;
}
