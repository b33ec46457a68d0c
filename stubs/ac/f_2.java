// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package ac;

import java.util.HashMap;
import java.util.Map;

/** The log source setting (LogSourceName flag): remote ids and their names. */
public class f_2 {
    public static f_2 g;
    /** Remote config log source ids to their names. */
    public static final Map<Long, String> h = new HashMap<>();

    static {
        h.put(461L, "FIREPERF_AUTOPUSH");
        h.put(462L, "FIREPERF");
        h.put(675L, "FIREPERF_INTERNAL_LOW");
        h.put(676L, "FIREPERF_INTERNAL_HIGH");
    }

    /** The key the name is cached under on the device. */
    public String deviceCacheKey() {
        return "com.google.firebase.perf.LogSourceName";
    }
}
