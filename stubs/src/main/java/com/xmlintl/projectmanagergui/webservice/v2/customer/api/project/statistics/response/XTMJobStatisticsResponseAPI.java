package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;
import com.xmlintl.tm.api.xml.xliff.metrics.Metrics;

import lombok.Data;

@Data
public class XTMJobStatisticsResponseAPI {
    private XTMJobDescriptorAPI jobDescriptor;
    private Metrics statistics;
    private Metrics targetStatistics;
}
