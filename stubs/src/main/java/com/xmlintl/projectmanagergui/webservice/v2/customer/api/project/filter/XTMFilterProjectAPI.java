package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMCustomerDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMFilterProjectAPI {
    private List<XTMProjectDescriptorAPI> projects;
    private List<XTMCustomerDescriptorAPI> customers;
}
