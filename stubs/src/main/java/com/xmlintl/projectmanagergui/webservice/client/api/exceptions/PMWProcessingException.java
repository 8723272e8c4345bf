package com.xmlintl.projectmanagergui.webservice.client.api.exceptions;

public class PMWProcessingException extends Exception {
    public PMWProcessingException(String message) {
        super(message);
    }
}
