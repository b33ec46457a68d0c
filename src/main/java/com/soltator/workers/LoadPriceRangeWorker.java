package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.io.IOException;

import app.network2.ApiProvider;
import app.prices.PriceRangeStore;
import http.ApiResponse;
import json.GsonProvider;

/**
 * Downloads the price range of the user's market (its default range and the user's own) and
 * keeps it where PriceRangeStore reads it.
 */
public class LoadPriceRangeWorker extends ConnectedWorker {

    public LoadPriceRangeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Queues the download. With force (the market changed) a queued download starts over;
     * otherwise it is left as it is, and nothing is queued when a range is already stored.
     */
    public static void schedule(boolean force) {
        if (!force && PriceRangeStore.getPriceRange() != null) {
            return;
        }
        enqueueUnique("LoadPriceRangeWorker", Data.EMPTY, LoadPriceRangeWorker.class,
                force ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            ApiResponse<PriceRange> response = ApiProvider.getInstance().getApi()
                    .getPriceRange(ApiProvider.getCountryCode(), ApiProvider.getStateCode()).execute();
            if (!response.isSuccessful() || response.body == null) {
                return Result.retry();
            }
            CoreApplication.instance.getPreferences().edit()
                    .putString(PriceRangeStore.KEY, GsonProvider.gson.toJson(response.body)).apply();
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
