// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package kc;

import protolite.MessageBase;

/** One metric to send (PerfMetric): a gauge or a trace. */
public class MetricRecord extends MessageBase<MetricRecord> {
    public GaugeData gauge;
    public h_2 traceMetric;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setGauge(MetricRecord record, GaugeData gauge) {
        record.gauge = gauge;
    }

    public static void setTraceMetric(MetricRecord record, h_2 traceMetric) {
        record.traceMetric = traceMetric;
    }

    public static class Builder extends MessageBase.Builder<MetricRecord> {
        public Builder() {
            super(new MetricRecord());
        }
    }
}
