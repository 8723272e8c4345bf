package com.xmlintl.projectmanagergui.webservice.v2.customer.api.common;

import lombok.Data;

@Data
public class XTMLoginAPI {
    private String client;
    private Long userId;
    private String password;
}
