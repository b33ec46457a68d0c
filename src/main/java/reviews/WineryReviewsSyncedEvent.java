package reviews;

/**
 * Posted when the reviews of a vintage were synced.
 */
public class WineryReviewsSyncedEvent {
    public final long vintageId;

    public WineryReviewsSyncedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
