package com.xmlintl.projectmanagergui.webservice.v2.customer.api.common;

import lombok.Data;

@Data
public class XTMFileDescriptorAPI {
    private Long id;
}
