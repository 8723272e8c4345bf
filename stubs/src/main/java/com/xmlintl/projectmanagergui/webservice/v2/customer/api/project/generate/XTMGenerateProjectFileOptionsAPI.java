package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate;

import lombok.Data;

@Data
public class XTMGenerateProjectFileOptionsAPI {
    private GENERATED_PROJECT_FILE_TYPE fileType;
}
