// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterException (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

/**
 * A failed Twitter request or sign-in.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
