package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.start.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMStartProjectResponseAPI {
    private List<XTMProjectStartResponseAPI> projects;
}
