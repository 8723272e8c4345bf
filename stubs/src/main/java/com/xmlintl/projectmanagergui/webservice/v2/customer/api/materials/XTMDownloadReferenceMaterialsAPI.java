package com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMDownloadReferenceMaterialsAPI {
    private XTMProjectDescriptorAPI project;
}
