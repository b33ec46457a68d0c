package app.jobs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.google.android.play.core.assetpacks.z0;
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
import app.camera.core.CaptureMode;
import database.DaoProvider;

public class ScanImageJob extends t4.j_2 {
  private static final long serialVersionUID = -7592986816939910193L;

  public static final String TAG = ScanImageJob.class.getSimpleName();
  public final Bitmap bitmap;
  public final File imageFile;
  public final String source;
  public long vintageLocalId;

  /**
   * The constructor writes the WineImage, LabelScan and UserVintage rows on the caller's thread,
   * before the job runs.
   */
  public ScanImageJob(Bitmap bitmap, File imageFile, String source) {
    super(new t4.p_2(1));

    // Keeps an immutable copy, so the caller's bitmap is left untouched; the copy is recycled in
    // h().
    this.bitmap = bitmap.copy(bitmap.getConfig(), false);
    this.imageFile = imageFile;
    this.source = source;

    WineImage wineImg = new WineImage();
    wineImg.setLocation("file://" + imageFile.getAbsolutePath());
    // No separator is added, so the large cache dir path must end with one.
    wineImg.setVariation_large(Uri.parse("file://" + PhotoUtils.getLargeImageCacheDir() + imageFile.getName()));
    DaoProvider.getWineImageDao().insert(wineImg);
    LabelScan labelScan = new LabelScan();
    labelScan.setUser_id(CoreApplication.getUserId());
    labelScan.setWineImage(wineImg);

    DaoProvider.getLabelScanDao().insertOrReplace(labelScan);
    UserVintage userVintage = new UserVintage();
    userVintage.setUser_id(CoreApplication.getUserId());
    userVintage.setCreated_at(new Date());
    userVintage.setScanned_at(new Date());
    userVintage.setLocal_label_id(labelScan.getLocal_id());
    // The local id kept here is used by the cancel path and every posted event.
    vintageLocalId = DaoProvider.getUserVintageDao().insert(userVintage);
    g00.b_2.b().h(new LongBoxR(userVintage.getLocal_id()));
  }

  @Override
  public void d() {
  }

  @Override
  public void e(int cancelReason, Throwable throwable) {
    Log.e(TAG, "cancelled");
    if (DaoProvider.getStatusDao().c != null) {
      DaoProvider.getUserVintageDao().deleteByKey(vintageLocalId);
    }
    g00.b_2.b().h(new z0(vintageLocalId));
  }

  @Override
  public void h() throws Throwable {
    imageFile.getAbsolutePath();

    int imageSize = PhotoUtils.imageSize;
    File dir = new File(PhotoUtils.getLargeImageCacheDir());
    if (!dir.exists()) {
      dir.mkdirs();
    }

    try {
      PhotoUtils.compressBitmapToFile(bitmap, imageFile);
    } catch (Exception e) {
      Log.e(TAG, "Exception: " + e);
    }

    // Width and height are scaled separately to 300x300, so aspect ratio is not kept. For example,
    // 1200x900 scales by 0.25 and about 0.333.
    float scale = 300f / bitmap.getWidth();
    Matrix matrix = new Matrix();
    matrix.postScale(scale, 300f / bitmap.getHeight());

    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    File thumbsDir = new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/");
    if (!thumbsDir.exists()) thumbsDir.mkdirs();
    File thumbnail = new File(thumbsDir, imageFile.getName());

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

    // Posted even if writing the thumbnail failed above.
    g00.b_2.b().h(new LongFile(vintageLocalId, thumbnail));

    // Recycled only after the events that carry the file, not the bitmaps.
    scaledBitmap.recycle();
    bitmap.recycle();

    g00.b_2.b().h(new ScanImageEvent(imageFile, vintageLocalId, Mode.LISTED, CaptureMode.SINGLE, source));
  }

  @Override
  public t4.r_2 i(Throwable throwable, int runCount, int maxRunCount) {
    g00.b_2.b().h(new ThrowableHolder(throwable));
    return t4.r_2.e;
  }
}
