package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMProjectResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private List<XTMJobResponseAPI> jobs;
}
