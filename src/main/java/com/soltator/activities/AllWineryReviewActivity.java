package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;

/**
 * The winery's reviews stored for a vintage (extras VINTAGE_ID, and USER_VINTAGE_ID / LABEL_ID of
 * the page it was opened from), as WineryReviewsSyncJob links them.
 */
public class AllWineryReviewActivity extends AllReviewActivity {
    @Override
    public List<Review> loadReviews() {
        List<Review> loaded = new ArrayList<>();
        for (WineryReview link : DaoProvider.getWineryReviewDao().queryBuilder()
                .where(WineryReviewDao.Properties.VintageId.eq(vintageId)).list()) {
            Review review = DaoProvider.getReviewDao().queryBuilder()
                    .where(ReviewDao.Properties.Id.eq(link.getReviewId())).limit(1).unique();
            if (review != null) {
                loaded.add(review);
            }
        }
        return loaded;
    }
}
