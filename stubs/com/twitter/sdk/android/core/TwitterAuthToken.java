// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthToken (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

/**
 * OAuth 1.0a user token and secret of a Twitter session.
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
