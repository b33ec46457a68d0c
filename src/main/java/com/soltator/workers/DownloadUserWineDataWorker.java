package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.UserChangeLog;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.holder.UserVintagesSyncedEvent;
import app.jobs.UserStatsAuditJob;
import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;
import app.network2.ApiProvider;
import app.util2.ImageUriHelper;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Downloads all of a freshly signed-in user's wines (every page of the user-vintage change log
 * from the beginning) into the local database, then marks the wines as synced up to now.
 * While it runs the preference "downloading_user_wine_data" is true; once done, it queues the
 * audit of the user's counts (UserStatsAuditJob).
 */
public class DownloadUserWineDataWorker extends ConnectedWorker {
    /** Single thread on which downloaded wines are written. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public DownloadUserWineDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the download (a newer request replaces a pending one). */
    public static void enqueue() {
        CoreApplication.instance.getPreferences().edit().putBoolean("downloading_user_wine_data", true).apply();
        enqueueUnique("DownloadUserWineDataWorker", Data.EMPTY, DownloadUserWineDataWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /** Stores the given user vintages; deleted ones are skipped. */
    public static void saveUserVintages(List<UserVintageBackend> userVintages) {
        for (UserVintageBackend userVintage : userVintages) {
            if (userVintage != null && userVintage.getId() != null && userVintage.deleted_at == null) {
                ImageUriHelper.saveUserVintage(userVintage);
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        long userId = CoreApplication.getAppUserId();
        if (userId <= 0) {
            preferences.edit().putBoolean("downloading_user_wine_data", false).apply();
            return Result.failure();
        }
        long startedAt = System.currentTimeMillis();
        // Timestamp 1 (seconds) asks for every change since the beginning; 0 marks the last page.
        long timestamp = 1;
        List<Long> excludedIds = null;
        try {
            while (timestamp != 0) {
                ApiResponse<UserChangeLog> response = ApiProvider.getInstance().getRestInterface()
                        .getChangedUserVintages(userId, timestamp, excludedIds).execute();
                if (!response.isSuccessful() || response.body == null) {
                    return Result.retry();
                }
                UserChangeLog changeLog = response.body;
                if (changeLog.userVintageBackendList != null) {
                    final List<UserVintageBackend> page = changeLog.userVintageBackendList;
                    EXECUTOR.submit(() -> {
                        DaoProvider.beginTransaction();
                        try {
                            saveUserVintages(page);
                            DaoProvider.setTransactionSuccessful();
                        } finally {
                            DaoProvider.endTransaction();
                        }
                    }).get();
                }
                timestamp = changeLog.nextPageTimestamp;
                excludedIds = changeLog.nextPageExcludeIds;
            }
        } catch (IOException e) {
            return Result.retry();
        } catch (Exception e) {
            CoreApplication.instance.onError(e);
            preferences.edit().putBoolean("downloading_user_wine_data", false).apply();
            return Result.failure();
        }
        preferences.edit()
                .putLong("pref_key_last_modified", startedAt)
                .putBoolean("downloading_user_wine_data", false)
                .apply();
        EventBus.getDefault().post(new UserVintagesSyncedEvent());
        // With the user's wines all here, the local counts are checked against the account's.
        EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class).jobManager().addJobInBackground(new UserStatsAuditJob());
        return Result.success();
    }
}
