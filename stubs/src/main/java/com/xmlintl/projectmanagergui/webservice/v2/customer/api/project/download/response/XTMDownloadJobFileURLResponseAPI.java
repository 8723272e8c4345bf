package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMDownloadJobFileURLResponseAPI {
    private List<XTMJobFileURLResponseAPI> files;
}
