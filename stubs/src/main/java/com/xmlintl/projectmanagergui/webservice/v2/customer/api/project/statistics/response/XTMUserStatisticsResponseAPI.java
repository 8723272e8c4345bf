package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMUserExtDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMUserStatisticsResponseAPI {
    private XTMUserExtDescriptorAPI userDescriptor;
    private List<XTMWorkflowStepStatisticsResponseAPI> stepStatistics;
}
