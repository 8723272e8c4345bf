package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics;

import com.xmlintl.common.locale.LocaleIANACodes;

import lombok.Data;

@Data
public class XTMObtainProjectMetricsOptionsAPI {
    private LocaleIANACodes.LANGUAGE_CODE targetLanguage;
}
