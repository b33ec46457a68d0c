// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;

/** A named span of time, started and stopped once. */
public class Trace {
    public final String name;
    public Timer startTime;
    public long durationMicros = -1L;

    public Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public synchronized void start() {
        if (startTime == null) {
            startTime = new Timer();
        }
    }

    public synchronized void stop() {
        if (startTime != null && durationMicros < 0) {
            durationMicros = startTime.getDurationMicros();
        }
    }
}
