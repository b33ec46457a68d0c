// Stand-in for Firebase Crashlytics' link to Google Analytics for Firebase (the analytics
// connector, its listener and the breadcrumb and event loggers), under the renamed names that the
// app calls. Everything stays in memory.
package measurement;

import android.os.Bundle;

import analytics.AnalyticsListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/** Connects SDKs to analytics: logs their events and tells each registered listener of events. */
public class AnalyticsConnector {
    public final Map<String, AnalyticsListener> listeners = new HashMap<>();

    /** Registers the listener for the origin; null when the origin already has one. */
    public synchronized Handle registerListener(String origin, final AnalyticsListener listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        final String key = origin;
        return new Handle() {
            @Override
            public void unregister() {
                synchronized (AnalyticsConnector.this) {
                    listeners.remove(key);
                }
            }
        };
    }

    /** Logs the event for the origin and passes it to the listeners of the other origins. */
    public void logEvent(String origin, String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        copy.putString("_o", origin);
        FirebaseAnalytics.getInstance(null).logEvent(name, copy);
        Map<String, AnalyticsListener> others;
        synchronized (this) {
            others = new HashMap<>(listeners);
        }
        for (Map.Entry<String, AnalyticsListener> entry : others.entrySet()) {
            if (!entry.getKey().equals(origin)) {
                entry.getValue().onEvent(name, copy);
            }
        }
    }

    /** A registration, which can be undone. */
    public interface Handle {
        void unregister();
    }
}
