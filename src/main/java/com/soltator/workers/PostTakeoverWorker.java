package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParseException;
import com.soltator.jsonModels.Banner;

import java.io.IOException;

import app.network2.ApiProvider;
import http.ApiResponse;
import json.GsonProvider;

/**
 * Tells the backend what the user did with a takeover banner (the banner, with its action and
 * answer, as JSON under "banner"); retried until it gets through.
 */
public class PostTakeoverWorker extends ConnectedWorker {

    public PostTakeoverWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Banner banner;
        try {
            banner = GsonProvider.gson.fromJson(getInputData().getString("banner"), Banner.class);
        } catch (JsonParseException e) {
            return Result.failure();
        }
        if (banner == null) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getApi().postBanner(banner.id, banner).execute();
            return response.isSuccessful() ? Result.success() : Result.retry();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
