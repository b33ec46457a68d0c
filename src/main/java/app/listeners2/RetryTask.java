/*
 * Hands a record back to the uploader's work scheduler under the guard with the attempt count
 * raised by one, e.g. attempt 2 is rescheduled as 3; RetryRunnable uses it when there is no
 * network.
 */
package app.listeners2;

import synchronization.Guard;

import transport.PostedItemRecord;

public final class RetryTask implements Guard.CriticalSection {
    public final PostedItemRecord listener;
    public final EventUploader sync;
    public final int attempt;

    public RetryTask(EventUploader uploader, PostedItemRecord record, int attempt) {
        this.sync = uploader;
        this.listener = record;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = this.sync;
        PostedItemRecord record = this.listener;
        int currentAttempt = this.attempt;
        uploader.workScheduler.addItem(record, currentAttempt + 1);
        return null;
    }
}
