/*
 * Polls the backend for the state of label scans. First, enqueueCheck gathers unique server ids
 * into one long array and queues it under a single fixed name. Then doWork fetches each label in
 * turn and copies the server's status fields onto the stored scan with that server id. It posts
 * LongFlag only when the match status changed. One failed id does not stop the rest, but the whole
 * batch is retried if any id hit a server or network error.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.holder.LongFlag;
import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Asks the backend how far label scans waiting in its matching queue have come (input
 * "label_ids"): stores each scan's new match status, upload status and message (its place in the
 * queue), and posts LongFlag(local id, matched) for each scan whose status changed.
 */
public class CheckQueuedPositionWorker extends ConnectedWorker {

    public CheckQueuedPositionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues a check of the given scans (those with a server id) and of the given label ids. */
    public static void enqueueCheck(List<LabelScan> scans, List<Long> labelIds) {
        // Ids keep their first-seen order with nulls and repeats dropped; for example, scans with
        // ids 5, null and 7 plus label ids 7 and 9 give [5, 7, 9].
        List<Long> ids = new ArrayList<>();
        if (scans != null) {
            for (LabelScan scan : scans) {
                if (scan.getId() != null && !ids.contains(scan.getId())) {
                    ids.add(scan.getId());
                }
            }
        }
        if (labelIds != null) {
            for (Long id : labelIds) {
                if (id != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        // Data stores primitive arrays, so the boxed list is copied into a long[].
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        Data input = new Data.Builder().putLongArray("label_ids", array).build();
        // APPEND_OR_REPLACE chains this check after one already queued under the same name, so
        // checks run one after another; a chain that failed or was cancelled is replaced instead.
        enqueueUnique("check_queued_position", input, CheckQueuedPositionWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long[] ids = getInputData().getLongArray("label_ids");
        if (ids == null) {
            return Result.failure();
        }
        boolean retry = false;
        for (long id : ids) {
            try {
                ApiResponse<LabelScanBackend> response = ApiProvider.getInstance().getRestInterface().getLabel(id).execute();
                if (!response.isSuccessful() || response.body == null) {
                    // Only 5xx marks the batch for retry; other failures and empty bodies just
                    // skip this id.
                    retry |= response.raw.code() >= 500;
                    continue;
                }
                LabelScanBackend remote = response.body;
                LabelScan local = DaoProvider.getLabelScanDao().queryBuilder()
                        .where(LabelScanDao.Properties.Id.eq(id)).limit(1).unique();
                if (local == null) {
                    continue;
                }
                // The status is compared before the stored one is overwritten, and a null server
                // status never counts as a change.
                boolean changed = remote.getMatch_status() != null && remote.getMatch_status() != local.getMatch_status();
                if (remote.getMatch_status() != null) {
                    local.setMatch_status(remote.getMatch_status());
                }
                if (remote.getUpload_status() != null) {
                    local.setUpload_status(remote.getUpload_status());
                }
                // The message is always copied, even when null, while the other fields keep their
                // stored value if the server sends none.
                local.setMatch_message(remote.getMatch_message());
                if (remote.getVintage_id() != null) {
                    local.setVintage_id(remote.getVintage_id());
                }
                local.update();
                if (changed) {
                    EventBus.getDefault().post(new LongFlag(local.getLocal_id(), local.getMatch_status() == MatchStatus.Matched));
                }
            } catch (IOException e) {
                retry = true;
            }
        }
        return retry ? Result.retry() : Result.success();
    }
}
