package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;

import lombok.Data;

@Data
public class XTMUpdateTranslationFilesMTOMAPI {
    private XTMProjectDescriptorAPI projectDescriptor;
    private XTMAddTranslationFilesMTOMAPI filesToAdd;
}
