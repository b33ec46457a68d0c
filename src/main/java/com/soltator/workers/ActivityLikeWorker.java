/*
 * Likes an activity on the backend from a one-off background job: schedule puts the id into the
 * job's input and queues it under a name it shares with the unlike job, and doWork later sends the
 * like once a network is available.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.jsonModels.LikeBasic;

import java.io.IOException;

import app.network2.ApiProvider;
import http.ApiResponse;

/** Likes an activity (a review, a rating) on the backend once online (input "activity_id"). */
public class ActivityLikeWorker extends ConnectedWorker {

    public ActivityLikeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** A later like or unlike of the same activity replaces this one while it waits. */
    public static void schedule(Long activityId) {
        if (activityId == null) {
            return;
        }
        Data input = new Data.Builder().putLong("activity_id", activityId).build();
        enqueueUnique("activity_like_" + activityId, input, ActivityLikeWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long activityId = getInputData().getLong("activity_id", 0L);
        // getLong returns 0 when the key is missing, so this check stops absent or invalid ids
        // before any request is made.
        if (activityId <= 0) {
            return Result.failure();
        }
        try {
            ApiResponse<LikeBasic> response = ApiProvider.getInstance().getRestInterface().likeActivity(activityId).execute();
            if (!response.isSuccessful()) {
                // Status 500 and above is retried later, while any other failed code ends the work
                // for good.
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            // Network errors are retried.
            return Result.retry();
        }
    }
}
