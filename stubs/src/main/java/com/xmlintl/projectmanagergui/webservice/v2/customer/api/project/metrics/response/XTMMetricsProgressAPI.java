package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response;

import lombok.Data;

@Data
public class XTMMetricsProgressAPI {
    private Long wordsDone;
}
