// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

/** A point in time: wall-clock microseconds at creation, and a monotonic clock for durations. */
public class Timer {
    public final long wallClockMicros;
    public final long highResNanos;

    public Timer() {
        wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        highResNanos = System.nanoTime();
    }

    public long getMicros() {
        return wallClockMicros;
    }

    /** Microseconds since this timer was made. */
    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - highResNanos);
    }

    public long getCurrentTimestampMicros() {
        return wallClockMicros + getDurationMicros();
    }
}
