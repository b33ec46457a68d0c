/*
 * Fetches every competition in one call and stores the list in a single insert-or-replace
 * transaction. A non-2xx reply or a network error asks WorkManager to retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Competition;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Downloads the list of wine competitions (whose awards wine pages show) into the local database.
 */
public class LoadCompetitionsWorker extends ConnectedWorker {

    public LoadCompetitionsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            ApiResponse<List<Competition>> response = ApiProvider.getInstance().getApi().getCompetitions().execute();
            if (!response.isSuccessful()) {
                return Result.retry();
            }
            // A successful reply with no body still counts as success, and the stored competitions
            // stay as they were.
            if (response.body != null) {
                // Rows with matching keys are replaced and new ones are inserted; stored
                // competitions missing from the reply are not deleted.
                DaoProvider.getDaoSession().getCompetitionDao().insertOrReplaceInTx(response.body);
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
