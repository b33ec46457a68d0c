/*
 * Community reviews are fetched by wine and year, replacing the wine's stored reviews inside one
 * database transaction, and run() turns the list into an event. fetchCommunityReviews is static
 * and can be called on its own. It also keeps the app user's local review link, stores each review
 * for the signed-in user and downloads each reviewer's wine image. It returns null on an
 * unsuccessful response or an IOException, and run() treats that like an empty page.
 */
package app.jobs;

import http.ApiResponse;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import session.SessionManager;
import cache.CacheStore;
import database.DaoProvider;
import app.holder.LongStringPair;
import app.holder.ReviewList;
import app.util2.PhotoUtils;
import app.util2.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Loads one page of community reviews for a stored vintage and posts a ReviewList, or a
 * LongStringPair (vintage id, tag) when there are none.
 */
public class LoadCommunityReviewsJob extends SoltatorJob {

    /**
     * Local key used to reload the vintage in run(); the job keeps only the id.
     */
    public final long vintageId;
    public static final String TAG = LoadCommunityReviewsJob.class.getSimpleName();
    /**
     * Unboxed to int when passed to fetchCommunityReviews, so it must not be null.
     */
    public final Integer page;

    public LoadCommunityReviewsJob(final long vintageId, final Integer page) {
        super(2,
                LoadCommunityReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.page = page;
    }

    public static List<ReviewBackend> fetchCommunityReviews(final Vintage vintage, final int page) {
        List<ReviewBackend> result = null;
        // A year that is null or not numeric makes parseInt throw NumberFormatException, which
        // leaves year null so the request is made without a year.
        Integer year = null;
        try {
            year = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {
        }
        try {
            final ApiResponse apiResponse = ApiProvider.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), year, page).execute();
            if (apiResponse.isSuccessful()) {
                final List<ReviewBackend> reviews = (List<ReviewBackend>) apiResponse.body;
                // The delete and all the saves share one transaction. setTransactionSuccessful is
                // reached only when the loop finishes, while endTransaction runs in every case.
                DaoProvider.beginTransaction();
                try {
						/*
						 * Remove the stored community reviews of this wine
						 * before saving the ones from the response.
						 */
                    CommunityReviewDao communityReviewDao = DaoProvider.getCommunityReviewDao();
                    final QueryBuilder deleteQuery = communityReviewDao.queryBuilder();
                    deleteQuery.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                    // Deleting without detaching leaves any already-loaded entities for these rows
                    // in the DAO identity scope.
                    deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                    for (ReviewBackend reviewBackend : reviews) {

                        // True only for reviews whose user id equals the app user id.
                        final boolean sameUser = reviewBackend.getUserId() != null && reviewBackend.getUserId() == CoreApplication.getAppUserId();
                        // Keep the local user vintage link on the user's own reviews
                        if (sameUser) {
                            // Looks up the local review by the backend review id and copies its
                            // user vintage id onto the incoming review before it is saved.
                            Review localReview = DaoProvider.getReviewDao().load(reviewBackend.getId());
                            if (localReview != null && localReview.getUser_vintage_id() != null) {
                                reviewBackend.setUser_vintage_id(localReview.getUser_vintage_id());
                            }
                        }
                        final User user = SessionManager.getCurrentUser();
                        // Without a signed-in user the review is not stored, but the image step
                        // below still runs.
                        if (user != null) {
                            CacheStore.saveReview(reviewBackend, user.getId(), vintage.getWine_id(), false);
                        }
                        if (reviewBackend.getUserId() != null) {
                            final User owner = DaoProvider.getUserDao().load(reviewBackend.getUserId());
                            if (owner != null && owner.getWineImage() != null) {
                                // The image is downloaded only when the reviewer is already in the
                                // local user table and has a wine image that resolves to a URI.
                                final Uri url = VintageHelper.getUserImageUri(owner.getWineImage());
                                if (url != null) {
                                    PhotoUtils.downloadFromUri(url);
                                }
                            }
                        }
                    }
                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }
                result = reviews;
            }
        } catch (IOException e) {
            // A network failure is printed and swallowed, so callers see null instead of an
            // exception.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void run() throws Throwable {
        final VintageDao dao = DaoProvider.getVintageDao();
        final Vintage converted = dao.load(vintageId);

        // Missing vintage: the job logs a warning and returns without posting any event.
        if (converted == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }

        final List<ReviewBackend> apiResponse = fetchCommunityReviews(converted, page);

        // A null result and an empty list both post LongStringPair.
        if (apiResponse != null && !apiResponse.isEmpty()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewList(converted.getId(), apiResponse, TAG));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LongStringPair(converted.getId(), TAG));
        }

    }
}
