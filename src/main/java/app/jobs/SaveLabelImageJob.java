/*
 * Copies the label photo of a user vintage into the device gallery under the given file name. The
 * constructor keeps only the vintage's local id. run() reloads the vintage, resolves the label
 * image URI, uses a local file directly or downloads a remote one, and saves it when write storage
 * permission is granted. A missing vintage, image, URI or download ends the run quietly.
 */
package app.jobs;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import jobqueue.Job;
import jobqueue.Params;
import jobqueue.RetryConstraint;
import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.IOException;

import database.DaoProvider;
import app.util2.PhotoUtils;
import app.util2.VintageHelper;

public class SaveLabelImageJob extends Job {

    private static final long serialVersionUID = 2903313908703783269L;
    public final long localId;
    public final String fileName;

    public SaveLabelImageJob(final UserVintage userVintage, final String fileName) {
        super(new Params(1));
        // Only the local id is kept and the row is reloaded in run(), so edits made after queuing
        // are seen.
        this.localId = userVintage.getLocal_id();
        this.fileName = fileName;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void run() throws Throwable {
        final UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);

        if (userVintage != null) {
            final WineImage wineImage = userVintage.getLabelScan().getWineImage();
            if (wineImage != null) {
                final Uri uri = VintageHelper.getLabelImageUri(wineImage);
                if (uri == null) {
                    return;
                }
                File file;
                // A file URI is read in place. Any other scheme is first downloaded to a camera
                // file, and an IOException there ends the run.
                if ("file".equals(uri.getScheme())) {
                    file = new File(uri.getPath());
                } else {
                    try {
                        file = PhotoUtils.downloadToCameraFile(uri);
                    } catch (IOException ignored) {
                        return;
                    }
                }
                // Without WRITE_EXTERNAL_STORAGE granted the image is not saved and nothing is
                // reported.
                if (file.exists()) {
                    final int permissionResult = ContextCompat.checkSelfPermission(applicationContext, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        PhotoUtils.saveToGallery(file, applicationContext, fileName);
                    }
                }
            }
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
