/*
 * Each recordSession call counts one more session and rebuilds the attribute map from its
 * arguments alone, keeping the keys in the order they are put.
 */
package services;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records each app session with the user's attributes (id, device, counts, prices, app version);
 * the attributes of the last session stay readable.
 */
public class UserAnalytics {
    /**
     * Insertion-ordered and wrapped for locking; code that iterates it must hold the map's own
     * lock, since the wrapper only guards single calls.
     */
    public final Map<String, Object> attributes = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    public int sessionCount;

    public synchronized void recordSession(Context context, long userId, String deviceUuid, boolean firstTime,
            Object userAnalysis, String authToken, String sessionId, String country, int count,
            Integer daysSinceLastScan, float medianBottlePrice, int wineCount, long registrationDate,
            String appVersion) {
        sessionCount++;
        // Clearing first means no key from an earlier session survives; a null argument such as
        // daysSinceLastScan is stored as a null value.
        attributes.clear();
        attributes.put("user_id", userId);
        attributes.put("device_uuid", deviceUuid);
        attributes.put("first_time", firstTime);
        attributes.put("user_analysis", userAnalysis);
        // Only whether a token was given is kept: null gives false, any token gives true.
        attributes.put("signed_in", authToken != null);
        attributes.put("session_id", sessionId);
        attributes.put("country", country);
        attributes.put("count", count);
        attributes.put("days_since_last_scan", daysSinceLastScan);
        attributes.put("median_bottle_price", medianBottlePrice);
        attributes.put("wine_count", wineCount);
        attributes.put("registration_date", registrationDate);
        attributes.put("app_version", appVersion);
    }
}
