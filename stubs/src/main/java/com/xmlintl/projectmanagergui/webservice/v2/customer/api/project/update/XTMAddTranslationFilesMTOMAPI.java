package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file.XTMFileMTOMAPI;

import java.util.List;

import lombok.Data;

@Data
public class XTMAddTranslationFilesMTOMAPI {
    private XTM_PROJECT_FILES_MATCH matchType;
    private List<XTMFileMTOMAPI> translationFiles;
}
