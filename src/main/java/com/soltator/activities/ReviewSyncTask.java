/*
 * Fetches one page of reviews for the activity's vintage on a background thread and saves each one
 * to the local database inside a single transaction. It returns the stored rows. On the main
 * thread those rows are merged into the activity's review adapter: a row with the same id is
 * replaced, and new ones are appended. The activity's syncTask reference is cleared when the task
 * finishes, whatever the result.
 */
package com.soltator.activities;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.network2.ApiProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import http.ApiResponse;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import cache.CacheStore;

import database.DaoProvider;

public class ReviewSyncTask extends AsyncTask<Void, Void, List<Review>> {
    public final LatestActivity activity;

    public ReviewSyncTask(LatestActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks up the stored review by server id. greenDAO's unique() returns null when no row
     * matches and throws if several rows share the id.
     */
    public final Review findLocalReview(ReviewBackend reviewBackend) {
        QueryBuilder queryBuilder = DaoProvider.getReviewDao().queryBuilder();
        queryBuilder.where(ReviewDao.Properties.Id.eq(reviewBackend.getId()), new WhereCondition[0]);
        return (Review) queryBuilder.unique();
    }

    @Override
    public List<Review> doInBackground(Void... params) {
        // null reports an unsuccessful response or an IOException. An empty list reports a
        // successful response with no body, or a page with no reviews.
        List list = null;
        try {
            ApiResponse response = ApiProvider.getInstance().getRestInterface().getReviewsForVintage(activity.vintage.getId(), LatestActivity.perPage, activity.page).execute();
            if (!response.isSuccessful()) {
                return list;
            }
            list = new ArrayList();
            List<ReviewBackend> reviewBackends = (List) response.body;
            if (reviewBackends == null) {
                return list;
            }
            // All saves for the page commit together. If any save throws, endTransaction runs
            // without setTransactionSuccessful and rolls the whole page back.
            DaoProvider.beginTransaction();
            try {

                for (ReviewBackend reviewBackend : reviewBackends) {
                    Review localReview = findLocalReview(reviewBackend);
                    // The existing row's local id is copied onto the backend object before
                    // saveReview receives it.
                    if (localReview != null) {
                        reviewBackend.setLocal_id(localReview.getLocal_id());
                    }
                    CacheStore.saveReview(reviewBackend, Long.valueOf(CoreApplication.getAppUserId())

                            , activity.vintage.getWine_id(), false);
                    // Reads the row again after saving, so the returned list holds database Review
                    // entities rather than backend objects.
                    list.add(findLocalReview(reviewBackend));
                }

                DaoProvider.setTransactionSuccessful();
            } finally {
                DaoProvider.endTransaction();
            }
            return list;
        } catch (IOException e) {
            return list;
        }
    }

    @Override
    public void onPostExecute(List<Review> list) {
        // Cleared before any checks, so it is reset for empty and null results as well.
        this.activity.syncTask = null;
        if (list != null && !list.isEmpty()) {
            LatestActivity.ReviewAdapter reviewAdapter = this.activity.adapter;
            Objects.requireNonNull(reviewAdapter);
            if (!list.isEmpty()) {
                // size is taken before merging so the appended block can be announced as one
                // range. For example, 20 existing rows plus 3 new reviews gives
                // notifyItemRangeInserted(20, 3); replaced rows are announced one by one through
                // notifyItemChanged.
                int size = reviewAdapter.items.size();
                for (Review review : list) {
                    boolean found = false;
                    Iterator<Review> it = reviewAdapter.items.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Review next = it.next();
                            // Each incoming review scans the whole adapter list, so a merge costs
                            // roughly items × page-size comparisons.
                            if (review.getId().equals(next.getId())) {
                                int indexOf = reviewAdapter.items.indexOf(next);
                                reviewAdapter.items.set(indexOf, review);
                                reviewAdapter.notifyItemChanged(indexOf);
                                found = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        reviewAdapter.items.add(review);
                    }
                }
                if (reviewAdapter.items.size() != size) {
                    reviewAdapter.notifyItemRangeInserted(size, reviewAdapter.items.size() - size);
                }
            }
        }
    }
}
