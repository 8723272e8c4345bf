package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import lombok.Data;

@Data
public class XTMDownloadProjectURLResponseAPI {
    private XTMProjectFileURLResponseAPI project;
}
