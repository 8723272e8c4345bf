package com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response;

import java.util.List;

import lombok.Data;

@Data
public class XTMDownloadReferenceMaterialsURLResponseAPI {
    private List<XTMReferenceMaterialsURLResponseAPI> files;
}
