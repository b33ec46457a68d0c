// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package com.google.firebase.perf.session.gauges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kc.GaugeData;
import kc.ProcessState;

/** Collects gauges per session and flushes them. */
public class GaugeManager {
    public final List<GaugeData> flushed = Collections.synchronizedList(new ArrayList<GaugeData>());
    public final List<ProcessState> flushedStates = Collections.synchronizedList(new ArrayList<ProcessState>());

    /** Flushes the session's gauges, taken in the given app state. */
    public static void c(GaugeManager manager, String sessionId, ProcessState state) {
        GaugeData data = new GaugeData();
        data.sessionId = sessionId;
        manager.flushed.add(data);
        manager.flushedStates.add(state);
    }
}
