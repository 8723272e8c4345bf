package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMObtainProjectAllStatisticsResponseAPI {
    private List<XTMLanguageStatisticsResponseAPI> languageStatistics;
    private List<XTMWorkflowStepAllStatisticsResponseAPI> stepStatistics;
}
