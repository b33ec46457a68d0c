package metrics;

/**
 * The time window that a metrics upload covers: from the last upload to now, in milliseconds.
 */
public class MetricsUploadRecord {
    public final long startMs;
    public final long endMs;

    public MetricsUploadRecord(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
