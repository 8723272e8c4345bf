package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template;

import lombok.Data;

@Data
public class XTMExternalTemplateDescriptorAPI {
    private String externalId;
}
