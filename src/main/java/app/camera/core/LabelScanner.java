package app.camera.core;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.util.Date;

import app.jobs.LabelScanUploadTask;
import dagger.hilt.android.EntryPointAccessors;
import database.DaoProvider;
import di.JobManagerEntryPoint;

/**
 * Turns a captured label photo into a scan: stores its image, a new label scan and the user's
 * wine for it (with the scan time when the scan is LISTED), adds it to the quick compare in
 * QUICK_COMPARE mode, and queues the upload that gets it matched. A wine list photo is not a
 * label: the wine list screen uploads it itself.
 */
public class LabelScanner {

    /** Returns the stored scan, or null when there was nothing to store. */
    public LabelScan scan(File file, ScanMode scanMode, Mode mode) {
        if (file == null || ScanMode.WINE_LIST.equals(scanMode)) {
            return null;
        }
        long userId = CoreApplication.getAppUserId();
        String location = "file://" + file.getAbsolutePath();

        WineImage wineImage = new WineImage();
        wineImage.setLocation(location);
        wineImage.setVariation_large(Uri.fromFile(file));
        DaoProvider.getWineImageDao().insertOrReplace(wineImage);

        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setWineImage(wineImage);
        labelScan.setMatch_status(MatchStatus.Created);
        DaoProvider.getLabelScanDao().insert(labelScan);

        Date now = new Date();
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(userId);
        userVintage.setCreated_at(now);
        if (Mode.LISTED.equals(mode)) {
            userVintage.setScanned_at(now);
        }
        userVintage.setLocal_label_id(labelScan.getLocal_id());
        DaoProvider.getUserVintageDao().insert(userVintage);

        if (ScanMode.QUICK_COMPARE.equals(scanMode)) {
            QuickCompare quickCompare = new QuickCompare();
            quickCompare.setLabel_id(labelScan.getLocal_id());
            DaoProvider.getQuickCompareDao().insert(quickCompare);
        }

        EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class).jobManager()
                .addJobInBackground(new LabelScanUploadTask(labelScan.getLocal_id()));
        return labelScan;
    }
}
