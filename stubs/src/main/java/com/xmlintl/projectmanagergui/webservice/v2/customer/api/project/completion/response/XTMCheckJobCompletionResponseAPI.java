package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMCheckJobCompletionResponseAPI {
    private List<XTMJobStatusResponseAPI> jobs;
}
