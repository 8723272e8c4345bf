package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject;

import lombok.Data;

@Data
public class XTMCreateProjectURLOptionsAPI {
    private Boolean autopopulate;
}
