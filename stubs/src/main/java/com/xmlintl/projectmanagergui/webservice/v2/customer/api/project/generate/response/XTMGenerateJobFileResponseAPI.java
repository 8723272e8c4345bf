package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.response;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMJobFileBaseResponseAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMGenerateJobFileResponseAPI {
    private List<XTMJobFileBaseResponseAPI> files;
}
