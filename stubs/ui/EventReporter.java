// Stand-in for the Salesforce Chat SDK (not served by any registry): called members only.
package ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the chat's internal events by name (kept in memory and logged).
 */
public final class EventReporter {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private EventReporter() {
    }

    public static void report(String event) {
        events.add(event);
        Log.d("ChatEvents", event);
    }
}
