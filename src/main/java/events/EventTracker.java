package events;

/**
 * Item events that a tracker sends besides the named analytics events (AnalyticsTracker sends them
 * to Firebase Analytics).
 */
public interface EventTracker {
    void trackViewItem(String category);

    void trackItemEvent(String category, String action, String label, long value);
}
