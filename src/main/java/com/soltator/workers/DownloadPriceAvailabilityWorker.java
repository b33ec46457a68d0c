/*
 * Gathers the vintage ids of the session's user wines and passes them to
 * CheckoutPriceUpdater.updatePrices in chunks of BATCH. A null result from any chunk ends the run
 * with a retry.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.SessionCounter;
import app.util2.CheckoutPriceUpdater;

/**
 * Refreshes the stored prices of all the user's wines for the current market (after the user
 * changed country or state), in batches.
 */
public class DownloadPriceAvailabilityWorker extends ConnectedWorker {
    /**
     * This is the most ids per updatePrices call; for example, 250 ids go out as chunks of 100,
     * 100 and 50.
     */
    public static final int BATCH = 100;

    public DownloadPriceAvailabilityWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The LinkedHashSet drops duplicate vintage ids but keeps the order they were first seen
        // in.
        Set<Long> ids = new LinkedHashSet<>();
        for (UserVintage userVintage : SessionCounter.getUserVintages()) {
            if (userVintage.getVintage_id() != null) {
                ids.add(userVintage.getVintage_id());
            }
        }
        List<Long> all = new ArrayList<>(ids);
        for (int start = 0; start < all.size(); start += BATCH) {
            // subList is only a view of all, so each chunk is copied into its own ArrayList before
            // it is handed on.
            List<Long> batch = all.subList(start, Math.min(all.size(), start + BATCH));
            if (CheckoutPriceUpdater.updatePrices(new ArrayList<>(batch)) == null) {
                // A retry starts the whole run again from the first chunk, so chunks already
                // updated are sent again.
                return Result.retry();
            }
        }
        return Result.success();
    }
}
