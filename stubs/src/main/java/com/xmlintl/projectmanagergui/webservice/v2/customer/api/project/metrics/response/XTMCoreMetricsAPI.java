package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response;

import lombok.Data;

@Data
public class XTMCoreMetricsAPI {
    private Long totalCharacters;
    private Long totalWords;
}
