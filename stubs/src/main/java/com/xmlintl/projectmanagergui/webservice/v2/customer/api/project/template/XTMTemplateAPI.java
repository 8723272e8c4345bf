package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template;

import lombok.Data;

@Data
public class XTMTemplateAPI {
    private String name;
    private String description;
    private XTMExternalTemplateDescriptorAPI externalDescriptor;
}
