package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response;

import lombok.Data;

@Data
public class XTMAssignLinguistToProjectResponseAPI {
    private XTMProjectLinguistAssignmentResponseAPI projectAssignment;
}
