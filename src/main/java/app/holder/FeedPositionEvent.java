package app.holder;

/**
 * The position of the feed row the user last acted on; MainActivity places a merchant band
 * right below it.
 */
public class FeedPositionEvent {
    public final int position;

    public FeedPositionEvent(int position) {
        this.position = position;
    }
}
