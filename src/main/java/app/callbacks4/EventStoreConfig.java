package app.callbacks4;

/**
 * Limits of the logged-event store: its size on disk, how many events one upload batch takes and
 * how old an event may get before it is dropped.
 */
public final class EventStoreConfig {

    /** 10 MB on disk, batches of 200 events, events kept a week. */
    public static final EventStoreConfig DEFAULT =
            new EventStoreConfig(10L * 1024 * 1024, 200, 7L * 24 * 60 * 60 * 1000);

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final long eventCleanUpAge;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, long eventCleanUpAge) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanUpAge = eventCleanUpAge;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    public long getEventCleanUpAge() {
        return eventCleanUpAge;
    }
}
