package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;

import java.util.HashMap;

import lombok.Data;

@Data
public class XTMJobMetricsResponseAPI {
    private XTMCoreMetricsAPI coreMetrics;
    private XTMJobDescriptorAPI jobDescriptor;
    private HashMap<String, XTMMetricsProgressAPI> metricsProgressMap;
}
