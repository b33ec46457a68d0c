/*
 * Fetches all wine critics in one call and stores them in a single insert-or-replace transaction.
 * Non-2xx replies and network errors are retried.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.WineCritic;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Downloads the list of wine critics (whose scores wine pages show) into the local database.
 */
public class LoadWineCriticsWorker extends ConnectedWorker {

    public LoadWineCriticsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            ApiResponse<List<WineCritic>> response = ApiProvider.getInstance().getApi().getWineCritics().execute();
            if (!response.isSuccessful()) {
                return Result.retry();
            }
            // An empty body on a successful reply leaves the stored critics unchanged but still
            // counts as success.
            if (response.body != null) {
                // Matching rows are replaced and others are inserted; nothing is deleted.
                DaoProvider.getDaoSession().getWineCriticDao().insertOrReplaceInTx(response.body);
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
