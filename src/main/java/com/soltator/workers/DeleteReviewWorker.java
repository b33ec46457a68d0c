/*
 * Deletes a review in two steps. First, schedule runs on the caller's thread: it clears review_id
 * on every stored user wine that points at the review's local id and deletes the review row. It
 * then queues a backend delete only if the review has a server id. Later, doWork sends that delete
 * and treats 404 as done.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Deletes a review of the user: removes it (and its links from the user's wines) locally at once,
 * then on the backend when it was ever sent there (input "review_id").
 */
public class DeleteReviewWorker extends ConnectedWorker {

    public DeleteReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(Review review) {
        // Both ids are read before the row is deleted.
        Long serverId = review.getId();
        Long localId = review.getLocal_id();
        if (localId != null) {
            List<UserVintage> linked = DaoProvider.getUserVintageDao().queryBuilder()
                    .where(UserVintageDao.Properties.Review_id.eq(localId)).list();
            for (UserVintage userVintage : linked) {
                userVintage.setReview_id(null);
                userVintage.update();
            }
            DaoProvider.getReviewDao().deleteByKey(localId);
        }
        // A review that was never sent to the server has no server id and needs only the local
        // delete.
        if (serverId != null) {
            Data input = new Data.Builder().putLong("review_id", serverId).build();
            // KEEP ignores a second delete of the same review while the first is still queued.
            enqueueUnique("delete_review_" + serverId, input, DeleteReviewWorker.class, ExistingWorkPolicy.KEEP);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        long reviewId = getInputData().getLong("review_id", 0L);
        // 0 means the key is missing.
        if (reviewId == 0L) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().deleteReview(reviewId).execute();
            // 404: already deleted.
            if (response.isSuccessful() || response.raw.code() == 404) {
                return Result.success();
            }
            // 5xx is retried, and any other error ends the work.
            return response.raw.code() >= 500 ? Result.retry() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
