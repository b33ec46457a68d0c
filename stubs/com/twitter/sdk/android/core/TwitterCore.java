// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

/**
 * Entry point of the Twitter SDK: the session manager and the API client.
 */
public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /** An API client for the active session (no session: every call answers 401). */
    public TwitterApiClient getApiClient() {
        return new TwitterApiClient(sessionManager.getActiveSession());
    }
}
