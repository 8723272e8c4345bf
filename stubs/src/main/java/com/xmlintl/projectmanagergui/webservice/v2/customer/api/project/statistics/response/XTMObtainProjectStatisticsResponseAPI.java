package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMObtainProjectStatisticsResponseAPI {
    private List<XTMProjectStatisticsResponseAPI> projectStatistics;
}
