package com.xmlintl.common.locale;

public class LocaleIANACodes {
    public enum LANGUAGE_CODE {
        en_GB, de_DE, fr_FR, fil_PH, sc_IT
    }
}
