package com.xmlintl.projectmanagergui.webservice.client.api;

public enum XTM_WORKFLOWS {
    TRANSLATE_P_CORRECT_F_REVIEW
}
