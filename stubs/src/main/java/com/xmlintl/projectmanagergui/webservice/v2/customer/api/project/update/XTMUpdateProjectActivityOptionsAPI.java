package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import lombok.Data;

@Data
public class XTMUpdateProjectActivityOptionsAPI {
    private XTM_PROJECT_ACTIVITY activity;
}
