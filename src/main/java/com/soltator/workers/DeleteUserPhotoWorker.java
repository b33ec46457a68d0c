/*
 * Runs one backend delete of the profile picture for the signed-in user id, which it reads itself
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
 * Removes the signed-in user's profile picture on the backend (the local image record is already
 * deleted).
 */
public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = CoreApplication.getAppUserId();
        // An id of 0 or less fails without sending anything.
        if (userId <= 0) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().deleteUserImage(userId).execute();
            // 404 means the picture is already gone; any other failure, client errors too, is
            // retried.
            return response.isSuccessful() || response.raw.code() == 404 ? Result.success() : Result.retry();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
