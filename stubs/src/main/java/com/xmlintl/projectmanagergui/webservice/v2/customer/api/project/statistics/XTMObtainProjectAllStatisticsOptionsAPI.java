package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics;

import com.xmlintl.common.locale.LocaleIANACodes;

import java.util.List;

import lombok.Data;

@Data
public class XTMObtainProjectAllStatisticsOptionsAPI {
    private List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages;
}
