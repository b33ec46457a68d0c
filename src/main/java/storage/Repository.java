package storage;

import transport.PostedItemRecord;

/**
 * The store of logged events waiting for upload, keyed by where they go (PostedItemRecord).
 */
public interface Repository {
    /** Drops expired events; returns how many were dropped. */
    int cleanUp();

    /** Sets when the next upload for the record's backend may run. */
    void recordNextCallTime(PostedItemRecord record, long timestampMs);

    /** Counts a failed upload for the events (given as read from this store). */
    void recordFailure(Iterable events);

    /** Deletes events that were uploaded. */
    void recordSuccess(Iterable events);

    /** The next batch of events for the record's backend. */
    Iterable loadReviews(PostedItemRecord record);

    /** Every record that has events waiting. */
    Iterable<PostedItemRecord> all();
}
