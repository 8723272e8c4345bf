package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMProjectFileURLResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private List<XTMJobFileURLResponseAPI> jobs;
}
