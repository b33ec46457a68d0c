/*
 * A queued job that requests page 1 of a vintage's reviews, perPage at a time, and saves each one
 * with the vintage's wine id and the current user's id, both looked up locally.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import cache.CacheStore;
import database.DaoProvider;
import http.ApiResponse;
import session.SessionManager;

/**
 * Loads the first page of a vintage's reviews (up to perPage) after a scan matched it, and stores
 * them for the wine page.
 */
public class ReviewsTask extends SoltatorJob {
    public static final String TAG = ReviewsTask.class.getSimpleName();
    public final long vintageId;
    public final int perPage;

    public ReviewsTask(long vintageId, int perPage) {
        super(2, TAG);
        this.vintageId = vintageId;
        this.perPage = perPage;
    }

    @Override
    public void run() throws Throwable {
        // One request; a failed response or an empty body ends the run without saving anything and
        // without throwing.
        ApiResponse<List<ReviewBackend>> response = getApi().getReviewsForVintage(vintageId, perPage, 1).execute();
        if (!response.isSuccessful() || response.body == null) {
            return;
        }
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        // Either id is null when the vintage is not stored or getCurrentUser returns null; the
        // reviews are saved anyway.
        Long wineId = vintage != null ? vintage.getWine_id() : null;
        User user = SessionManager.getCurrentUser();
        Long userId = user != null ? user.getId() : null;
        for (ReviewBackend review : response.body) {
            CacheStore.saveReview(review, userId, wineId, false);
        }
    }
}
