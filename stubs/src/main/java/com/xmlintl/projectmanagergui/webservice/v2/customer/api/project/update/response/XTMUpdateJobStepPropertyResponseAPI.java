package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response;

import lombok.Data;

@Data
public class XTMUpdateJobStepPropertyResponseAPI {
}
