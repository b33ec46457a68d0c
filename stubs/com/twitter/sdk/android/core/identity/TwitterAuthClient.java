// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient (the SDK is not served by any
// registry). The sign-in flow starts and waits: it never signs in by itself. Only a test's own call of
// completeAuthorization or failAuthorization ends it.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a Twitter sign-in for an activity and reports it to the given callback.
 */
public class TwitterAuthClient {
    /** The request code of the sign-in activity result. */
    public static final int REQUEST_CODE = 140;

    /** Sign-ins started and not finished yet, oldest first. */
    private static final List<Callback<TwitterSession>> PENDING = new ArrayList<>();

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("activity and callback must not be null");
        }
        synchronized (PENDING) {
            PENDING.add(callback);
        }
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * The sign-in screen's result. Without the Twitter service no result carries a session, so a
     * cancelled result fails the pending sign-ins and any other one leaves them waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            failAuthorization(new TwitterException("Authorization failed, request was canceled."));
        }
    }

    /** Test hook: signs in every pending sign-in with the given session, which becomes the active one. */
    public static void completeAuthorization(TwitterSession session) {
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        for (Callback<TwitterSession> callback : takePending()) {
            callback.success(new Result<>(session, null));
        }
    }

    /** Test hook: fails every pending sign-in. */
    public static void failAuthorization(TwitterException exception) {
        for (Callback<TwitterSession> callback : takePending()) {
            callback.failure(exception);
        }
    }

    /** Test hook: the number of sign-ins that were started and are still waiting. */
    public static int pendingCount() {
        synchronized (PENDING) {
            return PENDING.size();
        }
    }

    private static List<Callback<TwitterSession>> takePending() {
        synchronized (PENDING) {
            List<Callback<TwitterSession>> callbacks = new ArrayList<>(PENDING);
            PENDING.clear();
            return callbacks;
        }
    }
}
