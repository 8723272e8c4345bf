package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics;

import com.xmlintl.common.locale.LocaleIANACodes;

import lombok.Data;

@Data
public class XTMObtainProjectStatisticsOptionsAPI {
    private LocaleIANACodes.LANGUAGE_CODE targetLanguage;
}
