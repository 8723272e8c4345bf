package com.xmlintl.projectmanagergui.webservice.v2.customer.api.common;

import lombok.Data;

@Data
public class XTMProjectDescriptorAPI {
    private Long id;
}
