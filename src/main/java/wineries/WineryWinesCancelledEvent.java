package wineries;

/**
 * Posted when syncing a winery's wines was cancelled.
 */
public class WineryWinesCancelledEvent {
    public final long wineryId;

    public WineryWinesCancelledEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
