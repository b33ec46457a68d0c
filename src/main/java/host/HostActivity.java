package host;

import java.io.File;

import preview.Preview;

/**
 * The camera screen that hosts the preview, as the app's camera interface (MyApplicationInterface)
 * sees it: it owns the preview and hears of captures and saved images.
 */
public interface HostActivity {
    /** The camera preview. */
    Preview getPreview();

    /** A picture was taken; saving follows on a worker thread. */
    void onPictureTaken();

    /** True when the captured file must not be stored as a scan. */
    boolean skipImageSaving();

    /** On the main thread: the captured JPEG file, or null when writing it failed. */
    void onImageSaved(File file);

    /** The camera was opened and set up. */
    void onCameraSetup();

    /** Whether focus can be locked on this camera. */
    void setFocusLocked(boolean locked);
}
