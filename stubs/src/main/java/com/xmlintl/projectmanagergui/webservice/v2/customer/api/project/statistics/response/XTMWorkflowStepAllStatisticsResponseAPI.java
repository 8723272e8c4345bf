package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepExtDescriptorAPI;
import com.xmlintl.tm.api.xml.xliff.metrics.Metrics;

import lombok.Data;

@Data
public class XTMWorkflowStepAllStatisticsResponseAPI {
    private XTMWorkflowStepExtDescriptorAPI stepDescriptor;
    private Metrics sourceStatistics;
    private Metrics targetStatistics;
}
