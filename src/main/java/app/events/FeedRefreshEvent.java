package app.events;

/**
 * Asks the feed to refresh; force also reloads when a refresh ran shortly before.
 */
public class FeedRefreshEvent {
    public final boolean force;

    public FeedRefreshEvent(boolean force) {
        this.force = force;
    }
}
