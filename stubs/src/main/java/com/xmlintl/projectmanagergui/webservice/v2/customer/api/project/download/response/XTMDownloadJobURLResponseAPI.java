package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMDownloadJobURLResponseAPI {
    private List<XTMJobFileURLResponseAPI> jobs;
}
