package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMTemplateDescriptorAPI;

import lombok.Data;

@Data
public class XTMTemplateResponseAPI {
    private XTMTemplateDescriptorAPI templateDescriptor;
    private String name;
}
