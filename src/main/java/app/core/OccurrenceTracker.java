/*
 * Counts how often each analytics event has been logged, keeping the counts in shared preferences,
 * and tracks each event along with its new count.
 */
package app.core;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;

public class OccurrenceTracker extends Analytics {
    public static final Map<String, String> eventCounts = new HashMap<>();

    public static int incrementOccurrence(AnalyticsEvent analyticsEvent) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // The key is the prefix plus the event's string form; a missing key reads as 0, so the
        // first call stores and returns 1.
        int occurrence = preferences.getInt("eventOccurences" + analyticsEvent, 0) + 1;
        // apply writes to disk later but updates the in-memory value at once, so the next call
        // sees the new count.
        preferences.edit().putInt("eventOccurences" + analyticsEvent, occurrence).apply();
        return occurrence;
    }

    public static void logOccurrence(AnalyticsEvent analyticsEvent) {
        Serializable[] serializables = new Serializable[]{"Event occurences", incrementOccurrence(analyticsEvent)};
        Analytics.getInstance().track(analyticsEvent, serializables);
    }
}
