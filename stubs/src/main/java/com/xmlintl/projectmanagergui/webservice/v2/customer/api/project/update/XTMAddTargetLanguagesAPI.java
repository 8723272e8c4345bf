package com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update;

import com.xmlintl.common.locale.LocaleIANACodes;

import java.util.List;

import lombok.Data;

@Data
public class XTMAddTargetLanguagesAPI {
    private List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages;
}
