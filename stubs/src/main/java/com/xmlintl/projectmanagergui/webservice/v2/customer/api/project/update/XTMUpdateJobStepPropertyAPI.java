package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class XTMUpdateJobStepPropertyAPI {
    private Date projectDueDate;
    private List<XTMJobStepPropertyAPI> jobs;
}
