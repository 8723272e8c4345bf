package com.xmlintl.projectmanagergui.webservice.client.api.exceptions;

public class PMWIllegalParametersException extends Exception {
    public PMWIllegalParametersException(String message) {
        super(message);
    }
}
