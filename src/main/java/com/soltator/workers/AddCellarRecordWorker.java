package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.CellarRecordBody;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;

import java.io.IOException;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Sends a stored change of the user's cellar (bottles added or taken out of one of their wines)
 * to the backend once that wine is there (input "cellar_id", "user_vintage_local_id").
 */
public class AddCellarRecordWorker extends ConnectedWorker {

    public AddCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues a stored cellar entry of the user vintage; replace drops a queued, unsent entry of the
     * same wine in favour of this one.
     */
    public static void enqueue(UserCellar entry, UserVintage userVintage, boolean replace) {
        if (entry == null || entry.getId() == null || userVintage == null) {
            return;
        }
        Data input = new Data.Builder()
                .putLong("cellar_id", entry.getId())
                .putLong("user_vintage_local_id", userVintage.getLocal_id())
                .build();
        String name = replace ? "cellar_" + userVintage.getLocal_id() : "cellar_entry_" + entry.getId();
        enqueueUnique(name, input, AddCellarRecordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserCellar entry = DaoProvider.getUserCellarDao().load(getInputData().getLong("cellar_id", 0L));
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(getInputData().getLong("user_vintage_local_id", 0L));
        if (entry == null || userVintage == null) {
            return Result.success();
        }
        // The wine itself is not on the server yet: try again later.
        if (userVintage.getId() == null) {
            return Result.retry();
        }
        try {
            ApiResponse<CellarHistoryBackend> response = ApiProvider.getInstance().getRestInterface()
                    .addCellarRecord(userVintage.getId(), new CellarRecordBody(entry)).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
