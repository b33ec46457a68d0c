// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package kc;

import perfmodels.MemoryReading;

import java.util.ArrayList;
import java.util.List;

import protolite.MessageBase;

/** The gauge readings of one session (GaugeMetric). */
public class GaugeData extends MessageBase<GaugeData> {
    public String sessionId;
    public List<MemoryReading> memoryReadings = new ArrayList<>();
}
