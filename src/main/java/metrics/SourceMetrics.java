/*
 * Pairs a log source name with its list of DroppedEvents; both fields are final and set only by
 * the constructor.
 */
package metrics;

import java.util.List;

/**
 * The dropped-event counts of one log source.
 */
public class SourceMetrics {
    public static final int DEFAULT_SIZE = 0;

    public final String logSource;
    public final List<DroppedEvents> droppedEvents;

    public SourceMetrics(String logSource, List<DroppedEvents> droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
