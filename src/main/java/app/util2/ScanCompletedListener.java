package app.util2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Hears that the media scanner has indexed a photo saved to the gallery (PhotoUtils.saveToGallery)
 * and logs where it went.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /** The gallery folder the photo was saved in (lower case). */
    public final String directory;

    public ScanCompletedListener(String directory) {
        this.directory = directory;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("PhotoUtils", "Scanned " + path + " in " + directory + " -> " + uri);
    }
}
