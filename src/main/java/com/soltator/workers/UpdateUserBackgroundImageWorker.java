/*
 * Checks the input path and the signed-in user, then uploads the file as the multipart part
 * "image". The preference and ProfileUpdatedEvent are updated only after a 2xx reply. A missing
 * file or a 4xx reply fails; a 5xx reply or a network error is retried.
 */
package com.soltator.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import app.holder.ProfileUpdatedEvent;
import app.network2.ApiProvider;
import http.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the picture the user chose as profile background ("BACKGROUND_IMAGE_URI_PATH", a file
 * path) and, once the backend has it, shows it in the profile ("preference_profile_background").
 */
public class UpdateUserBackgroundImageWorker extends ConnectedWorker {

    public UpdateUserBackgroundImageWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String path = getInputData().getString("BACKGROUND_IMAGE_URI_PATH");
        long userId = CoreApplication.getAppUserId();
        // A missing path or no signed-in user fails at once, because a retry could not change
        // either.
        if (path == null || userId <= 0) {
            return Result.failure();
        }
        File file = new File(path);
        // isFile is false for a path that doesn't exist and for a directory.
        if (!file.isFile()) {
            return Result.failure();
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().uploadBackgroundImage(userId, part).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
        } catch (IOException e) {
            return Result.retry();
        }
        // This worker writes the preference only after the backend has accepted the upload.
        // Uri.fromFile turns the path into a file: URI for the profile to load.
        CoreApplication.instance.getPreferences().edit()
                .putString("preference_profile_background", Uri.fromFile(file).toString()).apply();
        // Subscribers are told after the preference is written, so they read the new URI when they
        // refresh.
        EventBus.getDefault().post(new ProfileUpdatedEvent());
        return Result.success();
    }
}
