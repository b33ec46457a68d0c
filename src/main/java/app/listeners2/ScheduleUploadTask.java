/*
 * In one guarded step, records a failure in the event store for the items in the iterable, then
 * sets the record's next call time to the uploader clock's current time plus delayMs, e.g. a clock
 * reading of 2000 plus 60000 gives 62000.
 */
package app.listeners2;

import synchronization.Guard;

import transport.PostedItemRecord;

public final class ScheduleUploadTask implements Guard.CriticalSection {
    public final PostedItemRecord listener;
    public final EventUploader store;
    public final Iterable items;
    public final long delayMs;

    public ScheduleUploadTask(EventUploader uploader, Iterable iterable, PostedItemRecord record, long delay) {
        this.store = uploader;
        this.items = iterable;
        this.listener = record;
        this.delayMs = delay;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = this.store;
        Iterable iterable = this.items;
        PostedItemRecord record = this.listener;
        long delay = this.delayMs;
        uploader.eventStore.recordFailure(iterable);
        uploader.eventStore.recordNextCallTime(record, uploader.clock.getTime() + delay);
        return null;
    }
}
