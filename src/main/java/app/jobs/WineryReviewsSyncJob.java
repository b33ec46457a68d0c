/*
 * Refreshes the reviews stored for a vintage from one page of its winery's reviews. Run fetches
 * the page and, in one database transaction, drops the vintage's winery-review links. It then
 * stores each review, recreates its link and downloads the reviewer's image, and finally posts
 * WineryReviewsSyncedEvent. Jobs run in a group named after the class, at priority 2.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import app.network2.ApiProvider;
import app.util2.VintageHelper;
import app.util2.PhotoUtils;
import cache.CacheStore;
import database.DaoProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import http.ApiResponse;
import reviews.WineryReviewsSyncedEvent;

public class WineryReviewsSyncJob extends SoltatorJob {

	public static final String TAG = WineryReviewsSyncJob.class.getSimpleName();
	public final long vintageId;
	public final long wineryId;
	public Long page;

	public WineryReviewsSyncJob(long vintageId, long wineryId, Long page) {
		super(2, WineryReviewsSyncJob.class.getSimpleName());
		this.vintageId = vintageId;
		this.wineryId = wineryId;
		this.page = page;
	}

	@Override
	public void run() throws Throwable {
		// Exceptions from the fetch or the save are caught and logged, so run ends normally
		// instead of reaching onRunError.
		try {
			ApiResponse<List<ReviewBackend>> response = ApiProvider.getInstance().getRestInterface().getWineryReviews(wineryId, 0, 50, page, null).execute();
			if (response.isSuccessful()) {
				List<ReviewBackend> reviews = response.body;
				DaoProvider.beginTransaction();
				try {
					//Remove old reviews for this vintageID
					QueryBuilder<WineryReview> deleteQuery = DaoProvider.getWineryReviewDao().queryBuilder();
					deleteQuery.where(WineryReviewDao.Properties.VintageId.eq(vintageId), new WhereCondition[0]);
					// Deletes by query without detaching entities already held by the DAO.
					deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

					// If the vintage is not stored, getWine_id below throws and the transaction is
					// never marked successful.
					Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
					for (ReviewBackend review : reviews) {

						//Store review data
						CacheStore.saveReview(review, review.user != null ? review.user.getId() : null, vintage.getWine_id(), false);

						//Create associate wineryReview
						QueryBuilder<WineryReview> reviewQuery = DaoProvider.getWineryReviewDao().queryBuilder();
						reviewQuery.where(WineryReviewDao.Properties.ReviewId.eq(review.getId()),
							new WhereCondition[]{WineryReviewDao.Properties.VintageId.eq(vintageId)});
						// Since this vintage's links were just deleted, a link is found here only
						// when the same review id appeared earlier in this page, so duplicates get
						// one link.
						WineryReview wineryReview = reviewQuery.unique();

						if (wineryReview == null) {
							wineryReview = new WineryReview(null, review.getId(), vintageId);
							DaoProvider.getWineryReviewDao().insert(wineryReview);
						}

						if (review.getUserId() != null) {
							User user = DaoProvider.getUserDao().load(review.getUserId());
							if (user != null && user.getWineImage() != null) {
								Uri uri = VintageHelper.getUserImageUri(user.getWineImage());
								if (uri != null) {
									PhotoUtils.downloadFromUri(uri);
								}
							}
						}

					}

					// Reached only if every review was saved; a throw skips this, while the
					// finally still ends the transaction.
					DaoProvider.setTransactionSuccessful();
				} finally {
					DaoProvider.endTransaction();
				}
			}

			// Posted after any fetch that returned without throwing, even when the response was
			// unsuccessful.
			EventBus.getDefault().post(new WineryReviewsSyncedEvent(vintageId));
		} catch (Exception e) {
			Log.w(TAG, "Exception: ", e);
		}
	}
}
