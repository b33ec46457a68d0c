// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package kc;

import protolite.MessageBase;

/** One finished trace (TraceMetric): its name, start and duration. */
public class h_2 extends MessageBase<h_2> {
    public String name;
    public long clientStartTimeUs;
    public long durationUs;
}
