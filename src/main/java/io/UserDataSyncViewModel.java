/*
 * Refreshes a user's stored taste data from the server. The constructor hands a task built from
 * this view model to a new single-thread executor, so the work starts as soon as the view model
 * exists. loadUserData counts the user's local reviews and sends that count with three requests,
 * for wine styles, rated regions and rated grapes. Each request runs in turn on the calling
 * thread, and each successful body replaces or saves the matching local data. Every request sits
 * in its own try block, so a failure is logged and the next request still runs. The wine
 * preference profile is fetched only when the user is the app's own user.
 */
package io;

import android.util.Log;

import androidx.appcompat.widget.p0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.List;
import java.util.concurrent.Executors;

import http.ApiResponse;
import database.DaoProvider;
import app.network2.ApiProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.util2.RegionCache;
import userdata.UserRatedGrapeSync;
import app.util2.UserWineStyleSync;

public class UserDataSyncViewModel extends ViewModel {

    public static final int UNSET = 0;
    public final MutableLiveData<Void> done = new MutableLiveData<Void>();

    public UserDataSyncViewModel(SavedStateHandle handle) {
        Executors.newSingleThreadExecutor().execute(new p0_2(this, 17));
    }

    public static void loadUserData(long userId) {
        ReviewDao reviewDao1 = DaoProvider.getReviewDao();
        QueryBuilder reviewQb1 = reviewDao1.queryBuilder();
        // The empty condition array adds nothing beyond the user id filter, so the count covers
        // all of this user's reviews.
        reviewQb1.where(ReviewDao.Properties.UserId.eq(userId), new WhereCondition[0]);
        // The same count is passed to all three requests below; it is read once, before any
        // request.
        long reviewCount = reviewQb1.count();

        try {
            ApiResponse resp = ApiProvider.getInstance().getRestInterface().getUserStyles(userId, reviewCount).execute();
            if (resp.isSuccessful()) {
                UserWineStyleSync.replaceUserWineStyles(userId, (List) resp.body);
            }
        } catch (Throwable e) {
            // This block catches Throwable, while the others catch Exception, so only here are
            // errors beyond exceptions also logged and skipped.
            Log.e("d", "Throwable", e);
        }
        try {
            ApiResponse regionResp = null;

            regionResp = ApiProvider.getInstance().getRestInterface().getUserRatedRegions(userId, reviewCount).execute();


            if (regionResp.isSuccessful()) {
                RegionCache.saveUserRatedRegions(userId, (List) regionResp.body);
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }
        try {
            ApiResponse grapeResp = null;
            grapeResp = ApiProvider.getInstance().getRestInterface().getUserRatedGrapes(userId, reviewCount).execute();

            if (grapeResp.isSuccessful()) {
                UserRatedGrapeSync.saveUserRatedGrapes(userId, (List) grapeResp.body);
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        // Other users' profiles are never requested.
        if (userId == CoreApplication.getAppUserId()) {
            try {
                ApiResponse regionResp2 = null;
                regionResp2 = ApiProvider.getInstance().getRestInterface().getWinePreferenceProfile(userId).execute();

                if (regionResp2.isSuccessful()) {
                    // A failure while saving the profile is logged apart from a failure of the
                    // request itself.
                    try {
                        app.util2.WinePreferenceProfileSync.saveProfile(userId, (WinePreferenceProfileBackend) regionResp2.body);
                    } catch (Exception e) {
                        Log.e("d", "Exception", e);
                    }
                }
            } catch (Exception e) {
                Log.e("d", "Exception", e);
            }
        }
    }

}
