/*
 * Fetches the current user's notifications in one call and writes them in a single
 * insert-or-replace transaction. Network errors and non-2xx replies are retried.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Downloads the signed-in user's notifications into the local database, where the notifications
 * screen and the menu badge read them.
 */
public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = CoreApplication.getAppUserId();
        // With no signed-in user (id zero or negative) the worker reports success, so nothing is
        // fetched and no retry is scheduled.
        if (userId <= 0) {
            return Result.success();
        }
        try {
            ApiResponse<List<Notification>> response = ApiProvider.getInstance().getApi().getUserNotifications(userId).execute();
            // Every non-2xx reply is retried, 4xx included.
            if (!response.isSuccessful()) {
                return Result.retry();
            }
            if (response.body != null) {
                // Existing rows with the same keys are replaced; notifications the reply leaves
                // out stay in the table.
                DaoProvider.getDaoSession().getNotificationDao().insertOrReplaceInTx(response.body);
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
