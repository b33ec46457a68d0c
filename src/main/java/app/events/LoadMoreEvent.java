package app.events;

/**
 * Posted while the storefront scrolls: loading is true near the end of the list (load the next
 * page), false otherwise.
 */
public class LoadMoreEvent {
    public final boolean loading;

    public LoadMoreEvent(boolean loading) {
        this.loading = loading;
    }
}
