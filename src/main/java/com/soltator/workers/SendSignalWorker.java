package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;

import java.io.IOException;

import app.network2.ApiProvider;
import app.util2.WinePreferenceProfileSync;
import http.ApiResponse;
import json.GsonProvider;

/**
 * Sends one taste signal (a like, dislike, lookup...) of the signed-in user to the backend, queued
 * in order once connected.
 */
public class SendSignalWorker extends ConnectedWorker {
    public static final String KEY_SIGNAL = "signal";

    public SendSignalWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the signal behind any signals not sent yet. */
    public static void enqueue(SignalInput signal) {
        Data input = new Data.Builder().putString(KEY_SIGNAL, serialize(signal)).build();
        enqueueUnique("queue_signals", input, SendSignalWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = CoreApplication.getAppUserId();
        String json = getInputData().getString(KEY_SIGNAL);
        if (userId <= 0 || json == null) {
            return Result.failure();
        }
        SignalInput signal = GsonProvider.gson.fromJson(json, SignalInput.class);
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface().sendSignal(userId, signal).execute();
            if (response.isSuccessful()) {
                // The backend recomputes the user's preferences from the signal: the stored ones follow.
                try {
                    WinePreferenceProfileSync.saveProfile(userId,
                            ApiProvider.getInstance().getRestInterface().getWinePreferenceProfile(userId).execute().body);
                } catch (IOException e) {
                    // The signal is delivered; the stored preferences are refreshed with a later signal.
                }
                return Result.success();
            }
            // A rejected signal is dropped; a server error is tried again.
            return response.raw.code() >= 500 ? Result.retry() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
