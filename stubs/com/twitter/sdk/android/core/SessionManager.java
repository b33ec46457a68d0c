// Stand-in for Twitter Kit's com.twitter.sdk.android.core.SessionManager (the SDK is not served by any registry).
package com.twitter.sdk.android.core;

/**
 * Holds the active Twitter session in memory.
 */
public class SessionManager<T> {
    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
