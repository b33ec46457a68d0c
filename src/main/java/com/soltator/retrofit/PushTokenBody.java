package com.soltator.retrofit;

/**
 * Request body registering a device's push notification token for a user.
 */
public class PushTokenBody {
    public final String token;
    public final String platform;

    public PushTokenBody(String token, String platform) {
        this.token = token;
        this.platform = platform;
    }
}
