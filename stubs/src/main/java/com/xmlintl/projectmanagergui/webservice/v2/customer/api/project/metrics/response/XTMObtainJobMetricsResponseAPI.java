package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMObtainJobMetricsResponseAPI {
    private List<XTMJobMetricsResponseAPI> jobsMetrics;
}
