package com.xmlintl.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XTMLogger {
    private final Logger logger;

    public XTMLogger(Class<?> type) {
        logger = LoggerFactory.getLogger(type);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void warn(String message, Throwable throwable) {
        logger.warn(message, throwable);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}
