package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepExtDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMWorkflowStepStatisticsResponseAPI {
    private XTMWorkflowStepExtDescriptorAPI stepDescriptor;
    private List<XTMJobStatisticsResponseAPI> jobsStatistics;
}
