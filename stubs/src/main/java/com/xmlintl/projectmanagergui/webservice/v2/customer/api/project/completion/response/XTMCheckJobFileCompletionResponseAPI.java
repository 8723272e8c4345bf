package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMCheckJobFileCompletionResponseAPI {
    private List<XTMJobFileStatusResponseAPI> jobs;
}
