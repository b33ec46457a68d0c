package app.util2;

/**
 * A wine list (menu) photo being readied for scanning on the device.
 */
public final class MenuScanRequest {

    private MenuScanRequest() {
    }

    /** Told on the main thread: the photo is ready (its id, the local path), or why not. */
    public interface Callback {
        void onSuccess(String menuId);

        void onFailure(Exception error);
    }
}
