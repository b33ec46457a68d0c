package com.soltator.jsonModels;

/**
 * A message to the user search socket; id pairs the answer with the request.
 */
public class WebSocketSearchRequest {
    public String id;
    public WebSocketSearchRequestPayload payload;
}
