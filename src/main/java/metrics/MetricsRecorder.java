package metrics;

/**
 * Keeps the event store's health metrics: counts of dropped events per source and reason.
 */
public interface MetricsRecorder {
    void recordDropped(long count, DroppedEvents.Reason reason, String logSource);

    void resetMetrics();
}
