/*
 * Postpones a posted record when run under the uploader's guard: the event store records the
 * record's next call time as the uploader clock's current time plus delayMs, e.g. a clock reading
 * of 10000 and a delay of 3000 give 13000.
 */
package app.listeners2;

import synchronization.Guard;

import transport.PostedItemRecord;

public final class DelayedRetryTask implements Guard.CriticalSection {
    public final PostedItemRecord listener;
    public final EventUploader sync;
    public final long delayMs;

    public DelayedRetryTask(EventUploader uploader, PostedItemRecord record, long delay) {
        this.sync = uploader;
        this.listener = record;
        this.delayMs = delay;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = this.sync;
        PostedItemRecord record = this.listener;
        long delay = this.delayMs;
        uploader.eventStore.recordNextCallTime(record, uploader.clock.getTime() + delay);
        return null;
    }
}
