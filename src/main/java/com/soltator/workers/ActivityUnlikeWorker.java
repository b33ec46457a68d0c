package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Takes the user's like off an activity on the backend once online (input "activity_id"; the
 * like's id, when known, is passed along as "like_id").
 */
public class ActivityUnlikeWorker extends ConnectedWorker {

    public ActivityUnlikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Shares its name with ActivityLikeWorker's, so the later of a like and an unlike wins. */
    public static void schedule(Long activityId, Long likeId) {
        if (activityId == null) {
            return;
        }
        Data.Builder input = new Data.Builder().putLong("activity_id", activityId);
        if (likeId != null) {
            input.putLong("like_id", likeId);
        }
        enqueueUnique("activity_like_" + activityId, input.build(), ActivityUnlikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long activityId = getInputData().getLong("activity_id", 0L);
        if (activityId <= 0) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().unlikeActivity(activityId).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
