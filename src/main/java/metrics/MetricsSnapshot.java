package metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * The event store's health metrics for one upload: its window, the per-source drop counts, the
 * storage metrics and the app namespace.
 */
public class MetricsSnapshot {
    public final MetricsUploadRecord uploadRecord;
    public final List<SourceMetrics> sourceMetrics;
    public final GlobalMetrics globalMetrics;
    public final String appNamespace;

    public MetricsSnapshot(MetricsUploadRecord uploadRecord, List<SourceMetrics> sourceMetrics,
            GlobalMetrics globalMetrics, String appNamespace) {
        this.uploadRecord = uploadRecord;
        this.sourceMetrics = sourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    /** Collects the parts while the store reads them. */
    public static class Builder {
        public MetricsUploadRecord uploadRecord;
        public List<SourceMetrics> sourceMetrics = new ArrayList<>();
        public GlobalMetrics globalMetrics;
        public String appNamespace = "";
    }
}
