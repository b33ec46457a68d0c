/*
 * Adds a wine to the wishlist in two steps. First, schedule runs on the caller's thread: it stores
 * the row, notifies listeners at once and queues a job keyed by the row's local id. Later, doWork
 * reloads that row, so it sends whatever state the row has by then, and saves the server's copy
 * back over it. If a removal clears wishlisted_at before the job runs, doWork finishes without a
 * request.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Date;

import app.holder.LongPairFlagY;
import app.network2.ApiProvider;
import app.util2.ImageUriHelper;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Puts a wine on the user's wishlist: marks the stored user's wine at once (and tells the lists,
 * LongPairFlagY(vintage id, local id, true)), then adds it on the backend (input "local_id").
 */
public class AddToWishlistWorker extends ConnectedWorker {

    public AddToWishlistWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(UserVintage userVintage) {
        // An existing timestamp is kept, so scheduling the same wine again does not move its
        // wishlist time.
        if (userVintage.getWishlisted_at() == null) {
            userVintage.setWishlisted_at(new Date());
        }
        DaoProvider.getUserVintageDao().insertOrReplace(userVintage);
        // The event carries the vintage id, so it is only posted when one is known.
        if (userVintage.getVintage_id() != null) {
            EventBus.getDefault().post(new LongPairFlagY(userVintage.getVintage_id(), userVintage.getLocal_id(), true));
        }
        Data input = new Data.Builder().putLong("local_id", userVintage.getLocal_id()).build();
        // REPLACE drops a job still waiting for the same row, so only the newest one runs.
        enqueueUnique("wishlist_" + userVintage.getLocal_id(), input, AddToWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long localId = getInputData().getLong("local_id", 0L);
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        // Gone, taken off the wishlist again, or without a vintage: nothing to send.
        if (userVintage == null || userVintage.getWishlisted_at() == null || userVintage.getVintage_id() == null) {
            return Result.success();
        }
        try {
            ApiResponse<UserVintageBackend> response = ApiProvider.getInstance().getRestInterface()
                    .addToWishlist(CoreApplication.getAppUserId(), userVintage.getVintage_id()).execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            UserVintageBackend saved = response.body;
            // An empty body still counts as success, and the local row is then left as schedule
            // stored it.
            if (saved != null) {
                // The server's copy replaces the local row, which keeps its local id and notes.
                saved.setLocal_id(userVintage.getLocal_id());
                // Server values win; the local label id and note only fill gaps the server left
                // empty.
                if (saved.getLocal_label_id() == null) {
                    saved.setLocal_label_id(userVintage.getLocal_label_id());
                }
                if (saved.getPersonal_note() == null) {
                    saved.setPersonal_note(userVintage.getPersonal_note());
                }
                ImageUriHelper.saveUserVintage(saved, true);
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
