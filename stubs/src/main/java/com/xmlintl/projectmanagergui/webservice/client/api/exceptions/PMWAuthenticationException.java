package com.xmlintl.projectmanagergui.webservice.client.api.exceptions;

public class PMWAuthenticationException extends Exception {
    public PMWAuthenticationException(String message) {
        super(message);
    }
}
