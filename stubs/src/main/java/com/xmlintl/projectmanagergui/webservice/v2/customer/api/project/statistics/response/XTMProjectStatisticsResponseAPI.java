package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMProjectStatisticsResponseAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private List<XTMUserStatisticsResponseAPI> userStatisticsAPI;
}
