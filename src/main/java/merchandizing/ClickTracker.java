package merchandizing;

/**
 * Told which wine was opened from a merchandizing card (for tracking the campaign).
 */
public interface ClickTracker {
    void onVintageSelected(long vintageId);
}
