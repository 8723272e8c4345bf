package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response;

import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.HashMap;

import lombok.Data;

@Data
public class XTMProjectMetricsResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private LocaleIANACodes.LANGUAGE_CODE targetLanguage;
    private XTMCoreMetricsAPI coreMetrics;
    private HashMap<String, XTMMetricsProgressAPI> metricsProgressMap;
}
