// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perf;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kc.MetricRecord;
import kc.ProcessState;
import perflog.PerfLogger;

/**
 * The metrics transport (TransportManager): metrics sent before it is set up wait in a queue;
 * recorded metrics stay in memory. The short field names are the ones its set-up code uses.
 */
public class PerfStartupTask {
    public static final PerfLogger logger = PerfLogger.getInstance();
    /** The shared transport. */
    public static final PerfStartupTask T1 = new PerfStartupTask();

    /** Whether the transport is set up. */
    public final AtomicBoolean d = new AtomicBoolean(false);
    /** Metrics sent before the set-up. */
    public final Queue<PendingMetric> c = new ConcurrentLinkedQueue<>();
    /** The executor that records metrics. */
    public final ExecutorService J1 = Executors.newSingleThreadExecutor();
    /** The Firebase app. */
    public q9.d_2 q;
    /** The application context and package name. */
    public Context K1;
    public String P1;
    /** The settings resolver, rate limiter and app state monitor. */
    public ac.c_2 L1;
    public ic.c_2 M1;
    public zb.a_2 N1;
    /** The transport factory and the transport made from it. */
    public inject.Provider H1;
    public ic.a_2 I1;
    /** The application info sent with each metric. */
    public kc.c_2.b_2 O1;

    public final List<MetricRecord> recorded = Collections.synchronizedList(new ArrayList<MetricRecord>());
    public final List<ProcessState> recordedStates = Collections.synchronizedList(new ArrayList<ProcessState>());
    public final PerfToggles perfToggles = new PerfToggles();
    public boolean startupEnabled = true;

    /** Records the metric now when set up, else queues it. */
    public void send(MetricRecord.Builder builder, ProcessState state) {
        if (d.get()) {
            record(builder, state);
        } else {
            c.add(new PendingMetric(builder, state));
        }
    }

    /** Builds and keeps the metric. */
    public synchronized void record(MetricRecord.Builder builder, ProcessState state) {
        recorded.add(builder.build());
        recordedStates.add(state);
    }
}
