package app.jobs;

/**
 * Carries the server id of an uploaded wine-list photo (-1 while it is scanned on the device).
 */
public class MenuScanEvent {
    public final int menuScanId;

    public MenuScanEvent(int menuScanId) {
        this.menuScanId = menuScanId;
    }
}
