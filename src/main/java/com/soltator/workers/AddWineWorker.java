/*
 * Adds a wine to the user's wines in two steps. First, schedule stores the row on the caller's
 * thread, posts LongBoxR so lists show the wine at once, and queues a job under the row's local
 * id. Later, doWork reloads the row and sends its place, label scan id, price and note. It then
 * writes the server's copy into the same local row and posts LongBoxR again.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.holder.LongBoxR;
import app.network2.ApiProvider;
import app.util2.ImageUriHelper;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Adds a wine to the user's wines: stores it at once (and tells the lists, LongBoxR(local id)),
 * then adds it on the backend (input "local_id"); the server's copy replaces the local row.
 */
public class AddWineWorker extends ConnectedWorker {

    public AddWineWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(UserVintage userVintage) {
        DaoProvider.getUserVintageDao().insertOrReplace(userVintage);
        EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
        Data input = new Data.Builder().putLong("local_id", userVintage.getLocal_id()).build();
        // KEEP leaves a job already queued for this row in place; because doWork reads the row
        // when it runs, edits stored before then are still sent.
        enqueueUnique("add_wine_" + userVintage.getLocal_id(), input, AddWineWorker.class, ExistingWorkPolicy.KEEP);
    }

    @NonNull
    @Override
    public Result doWork() {
        long localId = getInputData().getLong("local_id", 0L);
        UserVintage userVintage = DaoProvider.getUserVintageDao().load(localId);
        // Gone, already on the server, or without a vintage: nothing to add.
        if (userVintage == null || userVintage.getId() != null || userVintage.getVintage_id() == null) {
            return Result.success();
        }
        // Scan id and price are optional in the body; each stays null when the row has no label
        // scan or no local price.
        Long scanId = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
        Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
        try {
            ApiResponse<UserVintageBackend> response = ApiProvider.getInstance().getRestInterface()
                    .addWine(CoreApplication.getAppUserId(), userVintage.getVintage_id(),
                            new AddWineBody(userVintage.getPlace(), scanId, price, userVintage.getPersonal_note()))
                    .execute();
            if (!response.isSuccessful()) {
                return response.raw.code() >= 500 ? Result.retry() : Result.failure();
            }
            UserVintageBackend saved = response.body;
            if (saved != null) {
                // The server's copy takes the row's local id, so it lands on the same row; the
                // label id is only filled in when the server sent none.
                saved.setLocal_id(userVintage.getLocal_id());
                if (saved.getLocal_label_id() == null) {
                    saved.setLocal_label_id(userVintage.getLocal_label_id());
                }
                // The local review is always carried over, whatever the server's copy holds.
                saved.setLocal_review(userVintage.getLocal_review());
                ImageUriHelper.saveUserVintage(saved, true);
                // Listeners hear a second time once the row holds the server's data.
                EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
