package app.util2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Readies a wine list photo for on-device scanning, off the main thread: a local file is used as
 * it is, anything else is downloaded into a camera file. The callback gets the local path as the
 * menu's id, or the error (also when the file is not a readable image).
 */
public final class MenuImageDownloader {

    private MenuImageDownloader() {
    }

    public static void download(final Context context, final Uri uri, final MenuScanRequest.Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : PhotoUtils.downloadToCameraFile(uri);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                if (bounds.outWidth <= 0) {
                    throw new IOException("Not an image: " + uri);
                }
                final String menuId = file.getAbsolutePath();
                main.post(() -> callback.onSuccess(menuId));
            } catch (final Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
