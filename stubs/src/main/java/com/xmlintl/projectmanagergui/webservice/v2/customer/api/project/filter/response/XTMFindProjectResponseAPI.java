package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMFindProjectResponseAPI {
    private List<XTMProjectDetailsResponseAPI> projects;
}
