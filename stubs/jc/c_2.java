// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package jc;

import java.util.concurrent.TimeUnit;

/** A rate: so many tokens per so much time. */
public class c_2 {
    public final long tokens;
    public final long time;
    public final TimeUnit unit;

    public c_2(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }
}
