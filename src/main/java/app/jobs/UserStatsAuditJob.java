/*
 * Fetches the current user from the server, stores it, and compares the server's statistics for
 * user vintages, ratings and wishlist entries with the counts held locally. An APP_AUDIT_REPORT
 * analytics event is tracked for each count that differs, carrying both values.
 */
package app.jobs;

import http.ApiResponse;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.util2.ImageUriHelper;
import app.core.SessionCounter;
import app.network2.ApiProvider;
import analytics.Analytics;

public class UserStatsAuditJob extends SoltatorJob {
  public UserStatsAuditJob() {
    super(2, UserStatsAuditJob.class.getSimpleName());
  }

  @Override
  public void run() throws Throwable {
    Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.APP_AUDIT_REPORT;
    // A failed response skips the whole audit without tracking anything.
    ApiResponse backendResponse = ApiProvider.getInstance().getService().getUser(null).execute();
    if (backendResponse.isSuccessful()) {
      UserBackend serverBackend = (UserBackend) backendResponse.body;
      ApiProvider.saveUser(serverBackend);
      UserStatistics serverStats = serverBackend.statistics;

      int localUserVintagesCount = ImageUriHelper.countUserVintages(CoreApplication.getAppUserId());

      int localRatingsCount = SessionCounter.getRatingsCount();
      int localWishlistCount = SessionCounter.getWishlistCount();

      // trigger an analytics event if something is different
      try {
        // Each mismatch is tracked separately, with a value glued to a label. For example, local
        // 12 and server 13 send "12user_vintages_count-local" and "13user_vintages_count-server".
        if (localUserVintagesCount != serverStats.getUser_vintages_count().intValue()) {
          Analytics.getInstance().track(event, localUserVintagesCount + "user_vintages_count-local",serverStats.getUser_vintages_count() + "user_vintages_count-server");
        }

        if (localRatingsCount != serverStats.getRatings_count().intValue()) {
          Analytics.getInstance().track(event, localRatingsCount + "ratings_count-local",serverStats.getRatings_count() + "ratings_count-server");
        }

        // Any exception in these comparisons is swallowed. Mismatches already tracked stay sent,
        // and the comparisons after the failing one are skipped.
        if (localWishlistCount != serverStats.getWishlist_count().intValue()) {
          Analytics.getInstance().track(event, localWishlistCount + "wishlist_count-local", serverStats.getWishlist_count() + "wishlist_count-server");
        }
      } catch (Exception e) {
      }
    }
  }
}
