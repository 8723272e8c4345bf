package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject;

import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMCustomerDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMExternalProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file.XTMFileMTOMAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMProjectMTOMAPI {
    private XTMCustomerDescriptorAPI customer;
    private String name;
    private XTMExternalProjectDescriptorAPI externalDescriptor;
    private LocaleIANACodes.LANGUAGE_CODE sourceLanguage;
    private List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages;
    private XTMWorkflowDescriptorAPI workflow;
    private List<XTMFileMTOMAPI> translationFiles;
}
