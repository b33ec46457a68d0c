package app.jobs;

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
import app.data.CurrentUser;
import app.data.ReviewStore;
import app.db.DaoProvider;
import app.holder.EmptyReviewList;
import app.holder.ReviewList;
import app.util2.PhotoUtils;
import app.util2.VintageHelper;

/**
 * Loads one page of community reviews for a stored vintage and posts a ReviewList, or an
 * EmptyReviewList when there are none.
 */
public class LoadCommunityReviewsJob extends SoltatorJob {

    public final long vintageId;
    public static final String TAG = LoadCommunityReviewsJob.class.getSimpleName();
    public final Integer page;

    public LoadCommunityReviewsJob(final long vintageId, final Integer page) {
        super(2,
                LoadCommunityReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.page = page;
    }

    /**
     * Returns null when the call fails or throws an IOException. A successful call can return an
     * empty list.
     */
    public static List<ReviewBackend> fetchCommunityReviews(final Vintage vintage, final int page) {
        List<ReviewBackend> result = null;
        Integer year = null;
        try {
            // A year that is not a number sends no year with the request.
            year = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {
        }
        try {
            final o10.x_2 apiResponse = ApiProvider.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), year, page).d();
            if (apiResponse.a()) {
                final List<ReviewBackend> reviews = (List<ReviewBackend>) apiResponse.b;
                DaoProvider.beginTransaction();
                try {
						/*
						 * Remove the stored community reviews of this wine
						 * before saving the ones from the response.
						 */
                    CommunityReviewDao communityReviewDao = DaoProvider.getCommunityReviewDao();
                    final p00.i_2 deleteQuery = communityReviewDao.queryBuilder();
                    deleteQuery.a.a(CommunityReviewDao.Properties.WineId.a(vintage.getWine_id()), new p00.k_2[0]);
                    // Removes every stored community review of this wine, not just this page.
                    // Because it shares the transaction with the saves, an exception restores
                    // them.
                    deleteQuery.d().c();

                    for (ReviewBackend reviewBackend : reviews) {

                        final boolean sameUser = reviewBackend.getUserId() != null && reviewBackend.getUserId() == CoreApplication.getUserId();
                        // Keep the local user vintage link on the user's own reviews
                        if (sameUser) {
                            // The user's own reviews take the user vintage id of the local review,
                            // so the response does not lose that link.
                            Review localReview = DaoProvider.getReviewDao().load(reviewBackend.getId());
                            if (localReview != null && localReview.getUser_vintage_id() != null) {
                                reviewBackend.setUser_vintage_id(localReview.getUser_vintage_id());
                            }
                        }
                        // Reviews are saved only while a current user exists. The delete above
                        // still commits without one.
                        final User user = CurrentUser.get();
                        if (user != null) {
                            ReviewStore.saveReview(vintage.getWine_id(), reviewBackend, user.getId());
                        }
                        if (reviewBackend.getUserId() != null) {
                            final User owner = DaoProvider.getUserDao().load(reviewBackend.getUserId());
                            if (owner != null && owner.getWineImage() != null) {
                                final Uri url = VintageHelper.getUserImageUri(owner.getWineImage());
                                if (url != null) {
                                    // Preloads the image only for review owners already stored
                                    // locally.
                                    PhotoUtils.preload(url);
                                }
                            }
                        }
                    }
                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }
                // The result is set only after the transaction has ended without an exception.
                result = reviews;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void h() throws Throwable {
        final VintageDao dao = DaoProvider.getVintageDao();
        final Vintage converted = dao.load(vintageId);

        if (converted == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }

        // The page must not be null, because it is unboxed to int here.
        final List<ReviewBackend> apiResponse = fetchCommunityReviews(converted, page);

        // A null result and an empty list both post EmptyReviewList.
        if (apiResponse != null && !apiResponse.isEmpty()) {
            g00.b_2.b().h(new ReviewList(converted.getId(), apiResponse, eventTag));
        } else {
            g00.b_2.b().h(new EmptyReviewList(converted.getId(), eventTag));
        }

    }
}
