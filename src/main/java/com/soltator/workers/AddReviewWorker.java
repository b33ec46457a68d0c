package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.ReviewBody;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Posts the user's review of one of their wines to the backend once the wine is there (input
 * "review_local_id", "user_vintage_local_id"); the stored review then takes the server's id.
 */
public class AddReviewWorker extends ConnectedWorker {

    public AddReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the review of the user vintage (both must be stored locally). */
    public static void n(UserVintage userVintage, Review review) {
        if (userVintage == null || review == null || review.getLocal_id() == null) {
            return;
        }
        Data input = new Data.Builder()
                .putLong("review_local_id", review.getLocal_id())
                .putLong("user_vintage_local_id", userVintage.getLocal_id())
                .build();
        enqueueUnique("review_" + review.getLocal_id(), input, AddReviewWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        Review review = DaoProvider.getReviewDao().load(getInputData().getLong("review_local_id", 0L));
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(getInputData().getLong("user_vintage_local_id", 0L));
        // Gone, or already on the server: nothing to send.
        if (review == null || userVintage == null || review.getId() != null) {
            return Result.success();
        }
        // The wine itself is not on the server yet: try again later.
        if (userVintage.getId() == null) {
            return Result.retry();
        }
        try {
            ApiResponse<ReviewBackend> response = ApiProvider.getInstance().getRestInterface()
                    .addReview(userVintage.getId(), new ReviewBody(review)).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            ReviewBackend saved = response.body;
            if (saved != null) {
                review.setId(saved.getId());
                review.setUser_vintage_id(userVintage.getId());
                if (saved.getActivityId() != null) {
                    review.setActivityId(saved.getActivityId());
                }
                review.update();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
