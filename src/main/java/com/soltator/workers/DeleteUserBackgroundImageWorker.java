/*
 * Runs one backend delete of the background image for the signed-in user id, which it reads itself
 * instead of taking it as input.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import java.io.IOException;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Removes the signed-in user's profile background image on the backend (the local preference is
 * already cleared).
 */
public class DeleteUserBackgroundImageWorker extends ConnectedWorker {

    public DeleteUserBackgroundImageWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = CoreApplication.getAppUserId();
        // A user id of 0 or less fails at once without a request.
        if (userId <= 0) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().deleteBackgroundImage(userId).execute();
            // 404 counts as done; every other failed code, client errors included, is retried
            // rather than failed.
            return response.isSuccessful() || response.raw.code() == 404 ? Result.success() : Result.retry();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
