/*
 * Turns a captured bitmap into a pending label scan. The constructor already stores a WineImage, a
 * LabelScan pointing to it and a UserVintage linked to that scan, and it posts LongBoxR. run()
 * then writes the full image to the given file and a 300×300 JPEG thumbnail to the cache's
 * Wines/Thumbs folder, posting a LongFile event with the thumbnail and then a ScanImageEvent. Any
 * run error is posted as a ThrowableHolder and the job is not retried. onCancel deletes the user
 * vintage created in the constructor.
 */
package app.jobs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import app.holder.LongObjectHolder;
import jobqueue.Job;
import jobqueue.Params;
import jobqueue.RetryConstraint;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import app.util2.PhotoUtils;
import app.holder.LongFile;
import app.holder.ThrowableHolder;
import app.holder.LongBoxR;
import app.holder.ScanImageEvent;
import app.camera.core.ScanMode;
import database.DaoProvider;

public class ScanImageJob extends Job {
  private static final long serialVersionUID = -7592986816939910193L;

  public static final String TAG = ScanImageJob.class.getSimpleName();
  public final Bitmap bitmap;
  public final File imageFile;
  public final String source;
  /**
   * The local key returned when the user vintage is inserted. It ties run() and onCancel() to the
   * row created in the constructor.
   */
  public long vintageLocalId;

  public ScanImageJob(Bitmap bitmap, File imageFile, String source) {
    super(new Params(1));

    // Keeps an immutable copy, so the caller's bitmap is left untouched; the copy is recycled in
    // run().
    this.bitmap = bitmap.copy(bitmap.getConfig(), false);
    this.imageFile = imageFile;
    this.source = source;

    WineImage wineImg = new WineImage();
    // Both image URIs point to local files. The large variation uses the large-image cache
    // directory with the same file name.
    wineImg.setLocation("file://" + imageFile.getAbsolutePath());
    wineImg.setVariation_large(Uri.parse("file://" + PhotoUtils.getLargeImageCacheDir() + imageFile.getName()));
    DaoProvider.getWineImageDao().insert(wineImg);
    LabelScan labelScan = new LabelScan();
    labelScan.setUser_id(CoreApplication.getAppUserId());
    labelScan.setWineImage(wineImg);

    // The label scan must be stored before its local id is read two statements below; before the
    // insert that id would be null.
    DaoProvider.getLabelScanDao().insertOrReplace(labelScan);
    UserVintage userVintage = new UserVintage();
    userVintage.setUser_id(CoreApplication.getAppUserId());
    userVintage.setCreated_at(new Date());
    userVintage.setScanned_at(new Date());
    userVintage.setLocal_label_id(labelScan.getLocal_id());
    vintageLocalId = DaoProvider.getUserVintageDao().insert(userVintage);
    org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable) {
    Log.e(TAG, "cancelled");
    // Deletes only if the row still exists, then posts LongObjectHolder with the local id in
    // either case.
    if (DaoProvider.getUserVintageDao().load(vintageLocalId) != null) {
      DaoProvider.getUserVintageDao().deleteByKey(vintageLocalId);
    }
    org.greenrobot.eventbus.EventBus.getDefault().post(new LongObjectHolder(vintageLocalId));
  }

  @Override
  public void run() throws Throwable {
    imageFile.getAbsolutePath();

    // Creates the large-image cache directory if it is missing.
    File dir = new File(PhotoUtils.getLargeImageCacheDir());
    if (!dir.exists()) {
      dir.mkdirs();
    }

    // On failure the copy is recycled before the exception is rethrown, so onRunError reports it
    // and nothing below runs.
    try {
      PhotoUtils.compressBitmapToFile(bitmap, imageFile);
    } catch (Exception e) {
      Log.e(TAG, "Exception: " + e);
      bitmap.recycle();
      throw e;
    }

    // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
    // 1200×900 bitmap gets factors 0.25 and 0.333 and becomes a 300×300 thumbnail.
    float scale = 300f / bitmap.getWidth();
    Matrix matrix = new Matrix();
    matrix.postScale(scale, 300f / bitmap.getHeight());

    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    File thumbsDir = new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/");
    if (!thumbsDir.exists()) thumbsDir.mkdirs();
    File thumbnail = new File(thumbsDir, imageFile.getName());

    // Errors while writing the thumbnail are only logged; the LongFile event below is still posted
    // with that file.
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(thumbnail);
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
      out.flush();
      long kbs = thumbnail.length() / 1024;
    } catch (Exception e) {
      Log.e(TAG, "Exception: " + e);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        Log.e(TAG, "IOException: " + e);
      }
    }

    org.greenrobot.eventbus.EventBus.getDefault().post(new LongFile(vintageLocalId, thumbnail));

    // Both bitmaps are recycled only after the thumbnail event, since neither is used after that
    // point.
    scaledBitmap.recycle();
    bitmap.recycle();

    org.greenrobot.eventbus.EventBus.getDefault().post(new ScanImageEvent(imageFile, vintageLocalId, Mode.LISTED, ScanMode.SINGLE, source));
  }

  @Override
  public RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
    org.greenrobot.eventbus.EventBus.getDefault().post(new ThrowableHolder(throwable));
    return RetryConstraint.CANCEL;
  }
}
