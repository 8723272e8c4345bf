package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMUpdateTargetLanguagesAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private XTMAddTargetLanguagesAPI languagesToAdd;
    private XTMDeleteTargetLanguagesAPI languagesToDelete;
}
