package com.soltator.jsonModels;

/**
 * A user search: the query ("@" and the name typed) and the page wanted.
 */
public class WebSocketSearchRequestPayload {
    public String search;
    public int offset;
    public int limit;
}
