package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate;

import com.xmlintl.projectmanagergui.webservice.client.api.project.generate.GENERATED_FILE_TYPE;

import lombok.Data;

@Data
public class XTMGenerateJobFileOptionsAPI {
    private GENERATED_FILE_TYPE fileType;
}
