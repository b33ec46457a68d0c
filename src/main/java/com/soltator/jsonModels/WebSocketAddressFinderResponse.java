package com.soltator.jsonModels;

import java.util.List;

/**
 * The address finder socket's answer: the suggestions, or an error message.
 */
public class WebSocketAddressFinderResponse {
    public String id;
    public List<AddressWSPayload> payload;
    public String error;
}
