package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response;

import lombok.Data;

@Data
public class XTMJobFileStatusResponseAPI {
    private XTM_JOB_FILE_COMPLETION_STATUS status;
}
