package app.listeners2;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;

import backend.Settings;
import cache.Cache;
import metrics.MetricsRecorder;
import storage.Repository;
import synchronization.Guard;
import transport.PostedItemRecord;

/**
 * Uploads the logged events waiting in the event store, one record (backend) at a time, and
 * reschedules what could not go yet. Built by {@link ServiceFactory}.
 */
public class EventUploader {
    /** Wait before a batch that no backend took is tried again. */
    public static final long RETRY_DELAY_MS = 30000L;

    public final Context context;
    public final Settings backendRegistry;
    public final Repository eventStore;
    public final ItemUpdater workScheduler;
    public final Executor executor;
    public final Guard guard;
    public final Cache clock;
    public final Cache uptimeClock;
    public final MetricsRecorder metrics;

    public EventUploader(Context context, Settings backendRegistry, Repository eventStore, ItemUpdater workScheduler,
                         Executor executor, Guard guard, Cache clock, Cache uptimeClock, MetricsRecorder metrics) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metrics = metrics;
    }

    /** Runs one attempt for the record on the executor; onDone runs when it ends. */
    public void upload(PostedItemRecord record, int attempt, Runnable onDone) {
        executor.execute(new RetryRunnable(this, record, attempt, onDone));
    }

    /**
     * Sends the record's waiting events to its backend. Sent events leave the store; a batch that
     * no backend took counts as failed and waits RETRY_DELAY_MS (the record's next call time).
     */
    public void performUpload(final PostedItemRecord record, int attempt) {
        final Repository store = eventStore;
        Iterable events = (Iterable) guard.runCriticalSection(new Guard.CriticalSection() {
            @Override
            public Object execute() {
                return store.loadReviews(record);
            }
        });
        if (events == null || !events.iterator().hasNext()) {
            return;
        }
        Settings.Backend backend = backendRegistry == null ? null : backendRegistry.get(record.getBackendName());
        final Iterable batch = events;
        if (backend != null && backend.send(batch)) {
            guard.runCriticalSection(new Guard.CriticalSection() {
                @Override
                public Object execute() {
                    store.recordSuccess(batch);
                    return null;
                }
            });
            // The backend asked for no wait: the record's next upload may run from now on.
            guard.runCriticalSection(new DelayedRetryTask(this, record, 0));
            return;
        }
        Log.w("EventUploader", "Upload for " + record + " failed (attempt " + attempt + "), retrying later");
        guard.runCriticalSection(new ScheduleUploadTask(this, batch, record, RETRY_DELAY_MS));
        workScheduler.addItem(record, attempt + 1);
    }
}
