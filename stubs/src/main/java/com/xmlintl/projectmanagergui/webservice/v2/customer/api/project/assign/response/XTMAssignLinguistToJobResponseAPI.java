package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMAssignLinguistToJobResponseAPI {
    private List<XTMJobLinguistAssignmentResponseAPI> jobsAssignments;
}
