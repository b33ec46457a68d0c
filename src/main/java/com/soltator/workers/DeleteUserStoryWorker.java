/*
 * Sends one backend delete for a story id given as input.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Deletes a story of the user on the backend (input "story_id"); the local copy is already gone.
 */
public class DeleteUserStoryWorker extends ConnectedWorker {

    public DeleteUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        long storyId = getInputData().getLong("story_id", 0L);
        // 0 is what getLong returns for a missing key, so the job fails without a request.
        if (storyId == 0L) {
            return Result.failure();
        }
        try {
            // Any failure except 404, client errors included, is retried rather than failed.
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().deleteStory(storyId).execute();
            // 404: already deleted.
            return response.isSuccessful() || response.raw.code() == 404 ? Result.success() : Result.retry();
        } catch (IOException e) {
            // Network errors are retried too.
            return Result.retry();
        }
    }
}
