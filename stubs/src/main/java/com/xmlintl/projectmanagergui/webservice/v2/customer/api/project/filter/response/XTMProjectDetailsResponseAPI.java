package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.response;

import lombok.Data;

@Data
public class XTMProjectDetailsResponseAPI {
}
