package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Sends the taste structure the user gave a wine (input "body", its JSON as UTF-8 bytes) for the
 * user's wine "local user vintage id", once that wine is on the server.
 */
public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(getInputData().getLong("local user vintage id", 0L));
        byte[] body = getInputData().getByteArray("body");
        if (userVintage == null || body == null) {
            return Result.failure();
        }
        // The wine itself is not on the server yet: try again later.
        if (userVintage.getId() == null) {
            return Result.retry();
        }
        JsonElement structure = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface()
                    .putUserVintageStructure(userVintage.getId(), structure).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
