/*
 * Tests the event uploader against an event store built on the Robolectric application: each test
 * stores one event, runs a single upload whose backend answers with a fixed yes or no, then reads
 * the store's tables and the attempts handed to the scheduler. The guard and executor both run
 * their work inline and both clocks return NOW, so every effect is done and predictable by the
 * time the assertions read it.
 */
package sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks4.DbHelper;
import app.callbacks4.EventStoreConfig;
import app.listeners2.EventUploader;
import app.listeners2.ItemUpdater;
import synchronization.Guard;
import transport.PostedItemRecord;

/** The logged-event uploader: a batch that no backend takes is counted failed and waits; a taken one frees the record. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private static final long NOW = 10000L;
    private final PostedItemRecord record = PostedItemRecord.builder().setBackendName("cct").build();
    /**
     * Attempt numbers passed to the scheduler's addItem, in call order; updateItem calls are not
     * recorded.
     */
    private final List<Integer> scheduled = new ArrayList<>();
    private DbHelper store;

    /** Uploads the one stored event once to a backend that takes it or not. */
    private void upload(boolean taken) {
        Context app = RuntimeEnvironment.getApplication();
        store = new DbHelper(app, () -> NOW, EventStoreConfig.DEFAULT, () -> "app");
        // Stores the record's context row first; the event insert below takes its context_id from
        // transport_contexts, so it needs that row to exist.
        store.recordNextCallTime(record, 0);
        store.getDatabase().execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms, uptime_ms, payload)"
                + " VALUES ((SELECT _id FROM transport_contexts), 'crash', ?, ?, ?)", new Object[] {NOW, NOW, new byte[] {1}});
        ItemUpdater scheduler = new ItemUpdater() {
            public void addItem(PostedItemRecord r, int attempt) {
                scheduled.add(attempt);
            }

            public void updateItem(PostedItemRecord r, int attempt, boolean changed) {
            }
        };
        Guard guard = new Guard() {
            public <T> T runCriticalSection(CriticalSection<T> section) {
                return section.execute();
            }
        };
        // Every backend name gets a sender that answers with taken. The upload runs as attempt 1,
        // so a refusal reschedules with attempt 2 and pushes the next request to NOW plus
        // RETRY_DELAY_MS.
        new EventUploader(app, name -> events -> taken, store, scheduler, Runnable::run, guard, () -> NOW, () -> NOW, store)
                .upload(record, 1, () -> { });
    }

    /**
     * Returns the first column of the first row, so each query passed here should yield a single
     * value.
     */
    private long read(String sql) {
        try (Cursor c = store.getDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void aRefusedBatchRecordsItsFailureAndWaits() {
        upload(false);
        assertEquals(1, read("SELECT num_attempts FROM events"));
        assertEquals(NOW + EventUploader.RETRY_DELAY_MS, read("SELECT next_request_ms FROM transport_contexts"));
        assertEquals(List.of(2), scheduled);
    }

    @Test
    public void aTakenBatchLeavesTheStoreAndStoresTheNextCallTime() {
        upload(true);
        assertEquals(0, read("SELECT COUNT(*) FROM events"));
        assertEquals(NOW, read("SELECT next_request_ms FROM transport_contexts"));
        assertEquals(List.of(), scheduled);
    }
}
