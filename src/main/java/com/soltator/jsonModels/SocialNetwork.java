package com.soltator.jsonModels;

/**
 * Social networks the backend can log in with or connect to; the name goes into the request path.
 */
public enum SocialNetwork {
    facebook, google, twitter
}
