// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Makes traces. */
public class FirebasePerformance {
    public static FirebasePerformance instance;

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String name) {
        return Trace.create(name);
    }
}
