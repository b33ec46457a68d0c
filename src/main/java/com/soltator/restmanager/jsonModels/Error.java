package com.soltator.restmanager.jsonModels;

/**
 * The error object of a failed backend call: a machine-readable code and a message to show.
 */
public class Error {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
