// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package ic;

import android.content.Context;

/** Limits how many metrics are sent: a rate and a burst capacity (RateLimiter). */
public class c_2 {
    public final Context context;
    public final jc.c_2 rate;
    public final long capacity;

    public c_2(Context context, jc.c_2 rate, long capacity) {
        this.context = context;
        this.rate = rate;
        this.capacity = capacity;
    }
}
