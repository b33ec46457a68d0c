/*
 * Runs one upload attempt for a posted record. Under the uploader's guard it first cleans up the
 * event store, then uploads if the active network is connected, or reschedules through RetryTask
 * otherwise. A SyncException from any step reschedules the record with attempt plus one, and
 * onDone runs in every case.
 */
package app.listeners2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import storage.Repository;

import synchronization.Guard;
import synchronization.SyncException;

import transport.PostedItemRecord;

public final class RetryRunnable implements Runnable {
    public final PostedItemRecord payload;
    public final EventUploader sync;
    public final Runnable onDone;
    public final int attempt;

    public RetryRunnable(EventUploader uploader, PostedItemRecord record, int attempt, Runnable onDone) {
        this.sync = uploader;
        this.payload = record;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        EventUploader uploader = this.sync;
        PostedItemRecord record = this.payload;
        int currentAttempt = this.attempt;
        Runnable done = this.onDone;
        Objects.requireNonNull(uploader);
        try {
            Guard guard = uploader.guard;
            Repository eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // Cleanup runs before the connectivity check, so it happens even when no upload
            // follows.
            guard.runCriticalSection(new CallbackAdapter(eventStore, 0));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A null active network counts as disconnected, e.g. when no network is available at
            // all.
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!connected) {
                // No network: hand the upload back to the scheduler for a later attempt
                uploader.guard.runCriticalSection(new RetryTask(uploader, record, currentAttempt));
            } else {
                uploader.performUpload(record, currentAttempt);
            }
        } catch (SyncException e) {
            uploader.workScheduler.addItem(record, currentAttempt + 1);
        } finally {
            done.run();
        }
    }
}
