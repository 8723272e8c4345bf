package com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response;

import lombok.Data;

@Data
public class XTMInfoResponseAPI {
    private String companyName;
    private String version;
    private String website;
    private String logo;
}
