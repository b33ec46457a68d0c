package hp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import java.util.List;

import app.jobs.LabelScanEditTask;
import dagger.hilt.android.EntryPointAccessors;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import navigation.Navigator;

/**
 * Matching a label scan that was not recognized: by the user picking the wine in a search, or
 * by sending it to the experts. Either way the scan is sent as edited (LabelScanEditTask) and its
 * wine page opens.
 */
public final class WineMatcher {
    /** The request code of the wine search (its result: "wine_id", "vintage_year", "light_wine"). */
    public static final int SEARCH_REQUEST = 5;

    private WineMatcher() {
    }

    /** Opens the wine search for picking the wine on the label. */
    public static void openSearch(Activity activity, UserVintage userVintage) {
        Intent intent = new Intent(activity, WineListForChangeWine.class);
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        activity.startActivityForResult(intent, SEARCH_REQUEST);
    }

    /**
     * The user picked the wine: the scan is matched to the stored vintage of that wine and year
     * (for a light wine, without a year: any stored vintage of it), then its wine page opens.
     */
    public static void matchWine(androidx.fragment.app.FragmentActivity activity, boolean isLightWine, UserVintage userVintage,
                                 LabelScan labelScan, String vintageYear, long wineId) {
        Long vintageId = null;
        if (wineId > 0) {
            org.greenrobot.greendao.query.QueryBuilder<Vintage> query = DaoProvider.getVintageDao().queryBuilder()
                    .where(VintageDao.Properties.Wine_id.eq(wineId));
            if (!isLightWine && !TextUtils.isEmpty(vintageYear)) {
                query.where(VintageDao.Properties.Year.eq(vintageYear));
            }
            List<Vintage> vintages = query.limit(1).list();
            if (!vintages.isEmpty()) {
                vintageId = vintages.get(0).getId();
                userVintage.setVintage_id(vintageId);
                userVintage.update();
            }
        }
        jobManager(activity).addJobInBackground(new LabelScanEditTask(labelScan, userVintage, Boolean.TRUE, Boolean.FALSE, vintageId));
        Navigator.openVintage(activity, labelScan, userVintage, null, null);
        activity.finish();
    }

    /** Sends the scan to the experts for matching by hand; its (pending) wine page opens. */
    public static void sendToExperts(androidx.fragment.app.FragmentActivity activity, UserVintage userVintage) {
        jobManager(activity).addJobInBackground(new LabelScanEditTask(userVintage, Boolean.TRUE, Boolean.TRUE));
        Navigator.openVintage(activity, userVintage.getLabelScan(), userVintage, null, null);
        activity.finish();
    }

    private static com.birbit.android.jobqueue.JobManager jobManager(Activity activity) {
        return EntryPointAccessors.fromApplication(activity.getApplicationContext(), JobManagerEntryPoint.class).jobManager();
    }
}
