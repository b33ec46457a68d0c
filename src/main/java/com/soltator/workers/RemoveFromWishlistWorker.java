/*
 * schedule runs on the caller's thread. It clears the local wishlist mark and posts the event
 * before any network call, then queues doWork with only the vintage id. doWork maps the backend
 * reply to success (2xx or 404), retry (5xx or network error) or failure (any other status). The
 * local change is never rolled back.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.holder.LongPairFlagY;
import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Takes a wine off the user's wishlist: clears the mark on the stored user's wine at once (and
 * tells the lists, LongPairFlagY(vintage id, local id, false)), then removes it on the backend.
 */
public class RemoveFromWishlistWorker extends ConnectedWorker {

    public RemoveFromWishlistWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * localId is the user wine's local database key. A missing row, or one with no vintage id,
     * leaves everything untouched and queues nothing.
     */
    public static void schedule(long localId) {
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        if (userVintage == null || userVintage.getVintage_id() == null) {
            return;
        }
        userVintage.setWishlisted_at(null);
        userVintage.update();
        EventBus.getDefault().post(new LongPairFlagY(userVintage.getVintage_id(), localId, false));
        Data input = new Data.Builder().putLong("vintage_id", userVintage.getVintage_id()).build();
        // The work name is unique per local id and uses REPLACE, so repeated taps leave only the
        // latest pending request.
        enqueueUnique("wishlist_" + localId, input, RemoveFromWishlistWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 0 is the default when "vintage_id" is missing; schedule always stores a non-null id.
        long vintageId = getInputData().getLong("vintage_id", 0L);
        if (vintageId == 0L) {
            return Result.failure();
        }
        try {
            ApiResponse<Void> response = ApiProvider.getInstance().getRestInterface()
                    .removeFromWishlist(CoreApplication.getAppUserId(), vintageId).execute();
            // 404: not on the wishlist any more.
            if (response.isSuccessful() || response.raw.code() == 404) {
                return Result.success();
            }
            // Other 4xx statuses fail for good, while 5xx statuses are tried again.
            return response.raw.code() >= 500 ? Result.retry() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
