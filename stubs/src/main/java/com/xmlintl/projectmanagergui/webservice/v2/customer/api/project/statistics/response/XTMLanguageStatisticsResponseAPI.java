package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMLanguageStatisticsResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private LocaleIANACodes.LANGUAGE_CODE targetLanguage;
    private List<XTMWorkflowStepAllStatisticsResponseAPI> stepStatistics;
    private List<XTMUserAllStatisticsResponseAPI> userAllStatisticsAPI;
}
