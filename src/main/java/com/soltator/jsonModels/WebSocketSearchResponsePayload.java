package com.soltator.jsonModels;

import java.util.List;

/**
 * The users a search found.
 */
public class WebSocketSearchResponsePayload {
    public List<BasicUser> users;
}
