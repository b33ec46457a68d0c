package app.ui.events;

/**
 * Turns swiping between the main pages on or off; off lasts at most three seconds.
 */
public class PagingEvent {
    public final boolean enabled;

    public PagingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
