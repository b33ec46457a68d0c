// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves. Nothing is uploaded: log lines, recorded exceptions and custom keys stay in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the crash-report breadcrumbs, exceptions and keys that the app records. */
public final class FirebaseCrashlytics {
    public static FirebaseCrashlytics instance;

    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    public final Map<String, String> customKeys =
            Collections.synchronizedMap(new HashMap<String, String>());

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
