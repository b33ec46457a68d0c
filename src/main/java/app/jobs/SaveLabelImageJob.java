package app.jobs;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.io.File;
import java.io.IOException;

import app.db.DaoProvider;
import app.util2.PhotoUtils;
import app.util2.VintageHelper;

/**
 * Copies the label image of a stored user vintage to external storage under the given file name.
 */
public class SaveLabelImageJob extends t4.j_2 {

    private static final long serialVersionUID = 2903313908703783269L;
    public final long localId;
    public final String fileName;

    public SaveLabelImageJob(final UserVintage userVintage, final String fileName) {
        super(new t4.p_2(1));
        // Only the local id is kept, and the vintage is reloaded when the job runs. It may be gone
        // by then, in which case nothing happens.
        this.localId = userVintage.getLocal_id();
        this.fileName = fileName;
    }

    @Override
    public void d() {
    }

    @Override
    public void h() throws Throwable {
        final UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);

        if (userVintage != null) {
            final WineImage wineImage = userVintage.getLabelScan().getWineImage();
            if (wineImage != null) {
                final Uri uri = VintageHelper.getLabelImageUri(wineImage);
                if (uri == null) {
                    return;
                }
                File file;
                // A file URI maps straight to a path. Any other scheme goes through PhotoUtils,
                // and an IOException there ends the job quietly.
                if ("file".equals(uri.getScheme())) {
                    file = new File(uri.getPath());
                } else {
                    try {
                        file = PhotoUtils.getFile(uri);
                    } catch (IOException ignored) {
                        return;
                    }
                }
                if (file.exists()) {
                    // Without the write storage permission the image is not saved, and no error is
                    // raised.
                    final int permissionResult = i2.b_2.a(L1, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        PhotoUtils.saveToExternalStorage(file, L1, fileName);
                    }
                }
            }
        }
    }

    @Override
    public void e(int cancelReason, Throwable throwable) {
    }

    @Override
    public t4.r_2 i(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
