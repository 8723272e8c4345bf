package com.xmlintl.common.exception;

import com.google.common.base.Throwables;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static String getStackTrace(Throwable throwable) {
        return Throwables.getStackTraceAsString(throwable);
    }
}
