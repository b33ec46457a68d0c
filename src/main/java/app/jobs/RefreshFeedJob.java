package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Runs with a feed reload (pull to refresh, refresh events): refreshes the signed-in user as the
 * backend has them (statistics such as the followings count, which decides the feed's
 * onboarding card, and the profile fields kept in the preferences).
 */
public class RefreshFeedJob extends SoltatorJob {
    public RefreshFeedJob() {
        super(1, RefreshFeedJob.class.getSimpleName());
    }

    @Override
    public void run() throws Throwable {
        if (CoreApplication.getAppUserId() <= 0) {
            return;
        }
        ApiResponse<UserBackend> response = ApiProvider.getInstance().getService().getUser(null).execute();
        if (!response.isSuccessful() || response.body == null) {
            return;
        }
        UserBackend user = response.body;
        ApiProvider.saveUser(user);
        if (user.statistics != null) {
            DaoProvider.getDaoSession().getUserStatisticsDao().insertOrReplace(user.statistics);
        }
        DaoProvider.getUserDao().insertOrReplace(user);
    }
}
