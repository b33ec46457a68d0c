// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves. It sends nothing: logged events, the user id and user properties stay in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps what the app logs to analytics in memory, in the order it was logged. */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics instance;

    /** Names of the logged events, in order. */
    public final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());
    /** The parameters of each logged event, in the same order. */
    public final List<Bundle> loggedParams = Collections.synchronizedList(new ArrayList<Bundle>());
    public final Map<String, String> userProperties =
            Collections.synchronizedMap(new HashMap<String, String>());
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
        loggedParams.add(params != null ? new Bundle(params) : new Bundle());
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
