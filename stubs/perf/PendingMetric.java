// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perf;

import kc.MetricRecord;
import kc.ProcessState;

/** A metric logged before the transport was ready (PendingPerfEvent). */
public class PendingMetric {
    public final MetricRecord.Builder key;
    public final ProcessState value;

    public PendingMetric(MetricRecord.Builder key, ProcessState value) {
        this.key = key;
        this.value = value;
    }
}
