package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMJobStepPropertyAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private List<XTMStepPropertyAPI> steps;
}
