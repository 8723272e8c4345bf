package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import lombok.Data;

@Data
public class XTMCheckProjectAnalysisCompletionResponseAPI {
    private XTMProjectStatusResponseAPI project;
}
