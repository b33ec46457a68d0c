// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package com.google.firebase.perf.config;

import android.util.Log;

import remoteconfig.RemoteConfig;

/** The SDK's reader of remote config values, and the outcome of its last fetch. */
public class RemoteConfigManager {
    public boolean lastFetchSucceeded;
    public long lastFetchTimeMs;

    /** The fetch finished: the activated values are what the getters read from now on. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.lastFetchSucceeded = true;
    }

    /** The fetch failed: the next chance to fetch comes at once. */
    public static void b(RemoteConfigManager manager, Exception error) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + error);
        manager.lastFetchSucceeded = false;
        manager.lastFetchTimeMs = 0L;
    }

    public Long getRemoteConfigValueOrDefault(String key, Long defaultValue) {
        String value = RemoteConfig.getInstance().getValue(key);
        try {
            return value != null ? Long.valueOf(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
