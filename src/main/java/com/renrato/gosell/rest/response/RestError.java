package com.renrato.gosell.rest.response;

/**
 * An error from a REST call as the interactors see it: the HTTP status code with the error body
 * text, or code 0 with the message of a failure that produced no response.
 */
public class RestError {

    private int code;
    private String message;

    public RestError() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
