package com.soltator.jsonModels;

/**
 * The user search socket's answer.
 */
public class WebSocketSearchResponse {
    public String id;
    public WebSocketSearchResponsePayload payload;
}
