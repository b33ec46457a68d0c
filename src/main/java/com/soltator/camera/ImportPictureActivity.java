/*
 * Turns an image picked from the device into a scan. onMediaSelected, called as the
 * MediaStoreFragment.SelectionListener, shows the progress view and does the work on a background
 * thread. copyToCameraFile re-encodes the image into a new camera image file. Wine lists then open
 * ScanningWineListImageActivity with that file, while labels go through LabelScanner and a lookup
 * of the UserVintage with the same local label id. Every outcome returns to the UI thread, sets
 * the result and finishes.
 */
package com.soltator.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;
import java.io.IOException;

import app.camera.core.LabelScanner;
import app.camera.core.ScanMode;
import app.util2.PhotoUtils;
import database.DaoProvider;
import navigation.Navigator;
import soltator.web.app.R;

/**
 * Scans a photo picked from the device instead of taking one (extra "mode", the ScanMode): a
 * label becomes a scan and opens its wine page, a wine list opens the wine list screen. The
 * result is RESULT_OK once handed on; RESULT_CANCELED with "invalid_picture" when the picked file
 * is not a readable image.
 */
public class ImportPictureActivity extends BaseActivity implements MediaStoreFragment.SelectionListener {
    /**
     * Used when the intent's "mode" extra is missing or is not a ScanMode.
     */
    public ScanMode mode = ScanMode.SINGLE;
    /**
     * Blocks a second pick while an import runs. It is reset only on an invalid picture, because
     * every other path finishes the activity.
     */
    public boolean importing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_picture);
        setTitle(R.string.import_picture_title);
        if (getIntent().getSerializableExtra("mode") instanceof ScanMode) {
            mode = (ScanMode) getIntent().getSerializableExtra("mode");
        }
    }

    @Override
    public void onMediaSelected(final String localPath) {
        if (importing || localPath == null) {
            return;
        }
        importing = true;
        findViewById(R.id.import_progress).setVisibility(View.VISIBLE);
        // Decoding, compressing, scanning and the database query all run on this thread, off the
        // UI thread.
        new Thread(() -> {
            File imported = copyToCameraFile(new File(localPath));
            if (imported == null) {
                runOnUiThread(this::onInvalidPicture);
                return;
            }
            if (ScanMode.WINE_LIST.equals(mode)) {
                runOnUiThread(() -> openWineList(imported));
                return;
            }
            // The scan may come back null; then no vintage is looked up and openLabel only closes
            // the screen.
            LabelScan labelScan = new LabelScanner().scan(imported, mode, Mode.LISTED);
            // limit(1).unique() gives the one vintage with this local label id, or null when there
            // is none.
            UserVintage userVintage = labelScan == null ? null : DaoProvider.getUserVintageDao().queryBuilder()
                    .where(UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())).limit(1).unique();
            runOnUiThread(() -> openLabel(labelScan, userVintage));
        }).start();
    }

    /** The picked image re-encoded as a camera capture file; null when it can't be read. */
    public static File copyToCameraFile(File source) {
        // Scaled to fit within 1600 by 1600 pixels; a null bitmap is treated as an unreadable file
        // and ends with null.
        Bitmap bitmap = BitmapFromFile.getBitmapFromFileScaled(source, 1600, 1600);
        if (bitmap == null) {
            return null;
        }
        try {
            File file = PhotoUtils.createCameraImageFile();
            PhotoUtils.compressBitmapToFile(bitmap, file);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // Once a bitmap exists it is recycled on every path, including after an IOException.
            bitmap.recycle();
        }
    }

    public void onInvalidPicture() {
        importing = false;
        Intent result = new Intent();
        result.putExtra("invalid_picture", true);
        // The caller sees RESULT_CANCELED with "invalid_picture" set to true.
        setResult(RESULT_CANCELED, result);
        finish();
    }

    public void openWineList(File file) {
        Intent intent = new Intent(this, ScanningWineListImageActivity.class);
        intent.putExtra("high_res_image", file);
        startActivity(intent);
        // RESULT_OK is set as soon as the wine list screen has been started.
        setResult(RESULT_OK);
        finish();
    }

    public void openLabel(LabelScan labelScan, UserVintage userVintage) {
        // A null scan still finishes with RESULT_OK, just without opening a wine page.
        if (labelScan != null) {
            Navigator.openLabelScan(this, labelScan, userVintage, null, null);
        }
        setResult(RESULT_OK);
        finish();
    }
}
