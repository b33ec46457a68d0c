// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the exception of a
// fetch refused because fetches came too often.
package com.google.firebase.remoteconfig;

/** A fetch was throttled; fetching is allowed again at the given time. */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
