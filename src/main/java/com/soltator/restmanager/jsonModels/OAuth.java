package com.soltator.restmanager.jsonModels;

/**
 * OAuth 2 tokens from the backend's token endpoint: the access token, the refresh token and
 * expires_in.
 */
public class OAuth {
    public String access_token;
    public String refresh_token;
    public long expires_in;

    public OAuth(String accessToken, String refreshToken, long expiresIn) {
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
        this.expires_in = expiresIn;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }
}
