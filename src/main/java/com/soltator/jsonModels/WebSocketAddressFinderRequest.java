package com.soltator.jsonModels;

/**
 * A message to the address finder socket; id pairs the answer with the request.
 */
public class WebSocketAddressFinderRequest {
    public String id;
    public WebSocketAddressFinderRequestPayload payload;
}
