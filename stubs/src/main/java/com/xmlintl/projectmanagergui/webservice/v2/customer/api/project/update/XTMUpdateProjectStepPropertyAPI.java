package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class XTMUpdateProjectStepPropertyAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private Date projectDueDate;
    private List<XTMStepPropertyAPI> steps;
}
