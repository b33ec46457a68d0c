/*
 * Keeps logged events in a SQLite database that Schema creates on first open, and serves the
 * store's Repository and MetricsRecorder calls from it. Most operations get the writable database
 * through getDatabase and run as a DbFunction inside inTransaction, so each one commits or rolls
 * back as a whole. Cursors are read through tryWithCursor so they are closed on every path. Upload
 * targets live in transport_contexts, found by backend name, priority code and Base64 extras.
 * Events point at a target through context_id, and an event's metadata and payload chunks point at
 * the event, all with cascading deletes.
 */
package app.callbacks4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.listeners2.CallbackAdapter;
import cache.Cache;
import metrics.DroppedEvents;
import metrics.MetricsRecorder;
import priority.PriorityMapper;
import storage.Repository;
import transport.PostedItemRecord;
import transportapi.Encoding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

/**
 * The SQLite store of logged events waiting for upload: events keyed by their upload target
 * (transport context), their metadata, and counts of the events it had to drop.
 */
public class DbHelper implements Repository, MetricsRecorder {

    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    /**
     * The file name Schema opens; a different name would open a separate, empty store.
     */
    static final String DATABASE_NAME = "event_store.db";

    /** Events that failed this many uploads are dropped. */
    static final int MAX_RETRIES = 16;

    /**
     * Supplies the current time in milliseconds: the cleanUp cutoff is taken from it, and Schema
     * gets the same instance to stamp the metrics row.
     */
    public final Cache clock;
    public final EventStoreConfig config;
    public final Provider<String> appNamespace;

    /**
     * Opens the database lazily: tables are created by Schema.onCreate the first time getDatabase
     * is called, not here.
     */
    private final SQLiteOpenHelper schema;

    public DbHelper(Context context, Cache clock, EventStoreConfig config, Provider<String> appNamespace) {
        this.clock = clock;
        this.config = config;
        this.appNamespace = appNamespace;
        this.schema = new Schema(context, clock);
    }

    /** A step run on the database or on a cursor. */
    public interface DbFunction {
        /**
         * The input is the SQLiteDatabase when called from inTransaction and the Cursor when
         * called from tryWithCursor; callers cast the returned Object themselves.
         */
        Object apply(Object input);
    }

    /** One name/value pair attached to a stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Applies the function to the cursor and closes the cursor. */
    public static Object tryWithCursor(Cursor cursor, DbFunction function) {
        // The finally block closes the cursor even when the function throws, and the exception
        // still reaches the caller.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the database it opened, so nested calls (for example from
        // EventRowReader inside a transaction) use the same connection.
        return schema.getWritableDatabase();
    }

    /** Runs the function on the database in one transaction; it is rolled back when the function throws. */
    public Object inTransaction(DbFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Marked successful only after apply returns; if apply throws, endTransaction rolls
            // back every change the function made.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The row id of the record's upload target, or null when it has none yet. */
    public Long getContextId(SQLiteDatabase db, PostedItemRecord record) {
        // The filter mirrors the unique index on (backend_name, priority, extras). For backend
        // "b", priority code 2 and no extras it becomes "backend_name = ? and priority = ? and
        // extras is null" with the arguments ["b", "2"].
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        List<String> args = new ArrayList<>();
        args.add(record.getBackendName());
        args.add(String.valueOf(PriorityMapper.toCode(record.getPriority())));
        if (record.getExtras() != null) {
            selection.append(" and extras = ?");
            // Extras are compared as Base64 text with DEFAULT flags, so only rows whose extras
            // were stored in this exact encoding match.
            args.add(Base64.encodeToString(record.getExtras(), Base64.DEFAULT));
        } else {
            // "extras = ?" never matches a NULL column in SQL, so a record without extras needs
            // "is null".
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        return (Long) tryWithCursor(cursor, CursorReader.LONG_READER);
    }

    @Override
    public int cleanUp() {
        // Events older than the cleanup age are removed. With the default age of 604,800,000 ms
        // and a clock reading of 1,000,000,000,000, the cutoff is 999,395,200,000, and only rows
        // with a strictly smaller timestamp_ms are removed.
        final String cutoff = String.valueOf(clock.getTime() - config.getEventCleanUpAge());
        return (Integer) inTransaction(new DbFunction() {
            @Override
            public Object apply(Object input) {
                SQLiteDatabase db = (SQLiteDatabase) input;
                // The per-transport counts are taken in the same transaction as the delete and
                // with the same cutoff, so they describe exactly the rows removed next.
                tryWithCursor(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ?"
                        + " GROUP BY transport_name", new String[] {cutoff}), new OrderHistoryCallbacks(DbHelper.this, 0));
                // Returns the number of deleted events; with foreign keys on, their metadata and
                // payload chunks go with them.
                return db.delete("events", "timestamp_ms < ?", new String[] {cutoff});
            }
        });
    }

    @Override
    public void recordNextCallTime(final PostedItemRecord record, final long timestampMs) {
        inTransaction(new DbFunction() {
            @Override
            public Object apply(Object input) {
                SQLiteDatabase db = (SQLiteDatabase) input;
                String[] args = {record.getBackendName(), String.valueOf(PriorityMapper.toCode(record.getPriority()))};
                ContentValues values = new ContentValues();
                values.put("next_request_ms", timestampMs);
                // The update touches every context of that backend and priority, whatever its
                // extras. Only when no row matched is a new context inserted, and that new row has
                // no extras.
                if (db.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
                    values.put("backend_name", record.getBackendName());
                    values.put("priority", PriorityMapper.toCode(record.getPriority()));
                    db.insert("transport_contexts", null, values);
                }
                return null;
            }
        });
    }

    /** Counts one more failed upload for each event; events that failed too often are dropped. */
    @Override
    public void recordFailure(Iterable events) {
        String ids = idList(events);
        // An empty iterable gives null, and the method returns before building SQL with an empty
        // id list.
        if (ids == null) {
            return;
        }
        // Both statements are handed to ClubTabSwitchCallbacks together with this helper, and its
        // step runs in one transaction. The count query groups the rows whose num_attempts reached
        // 16.
        inTransaction(new ClubTabSwitchCallbacks(this,
                "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + ids,
                "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= " + MAX_RETRIES
                        + " GROUP BY transport_name"));
    }

    @Override
    public void recordSuccess(Iterable events) {
        String ids = idList(events);
        if (ids == null) {
            return;
        }
        // The id list holds only numbers from getId, joined by commas. The delete runs as one
        // statement without inTransaction; cascades also remove the events' metadata and payload
        // chunks.
        getDatabase().compileStatement("DELETE FROM events WHERE _id in " + ids).execute();
    }

    @Override
    public Iterable loadReviews(PostedItemRecord record) {
        return (Iterable) inTransaction(new ResultCallback(this, record));
    }

    @Override
    public Iterable<PostedItemRecord> all() {
        return (Iterable<PostedItemRecord>) inTransaction(new DbFunction() {
            @Override
            public Object apply(Object input) {
                // The join keeps only contexts that still have at least one event, and "distinct"
                // lists each such context once, however many events it has.
                return tryWithCursor(((SQLiteDatabase) input).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t,"
                                + " events AS e WHERE e.context_id = t._id", new String[0]), CursorReader.EVENT_READER);
            }
        });
    }

    @Override
    public void recordDropped(final long count, final DroppedEvents.Reason reason, final String logSource) {
        inTransaction(new DbFunction() {
            @Override
            public Object apply(Object input) {
                SQLiteDatabase db = (SQLiteDatabase) input;
                String[] key = {logSource, String.valueOf(reason.number)};
                // Looks up the existing row for (log_source, reason), the table's primary key, so
                // that a second report adds to that row instead of inserting a duplicate.
                Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
                boolean known = (Boolean) tryWithCursor(cursor, new DbFunction() {
                    @Override
                    public Object apply(Object rows) {
                        return ((Cursor) rows).getCount() > 0;
                    }
                });
                if (known) {
                    // Adds to the stored count: a row holding 5 that gets a count of 3 ends with
                    // 8.
                    db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                            + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.number});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("log_source", logSource);
                    values.put("reason", reason.number);
                    values.put("events_dropped_count", count);
                    // First report for this source and reason: the row starts at the given count.
                    db.insert("log_event_dropped", null, values);
                }
                return null;
            }
        });
    }

    @Override
    public void resetMetrics() {
        inTransaction(new CallbackAdapter(this, 0));
    }

    /** "(4,9,12)" for the events' row ids; null for no events. */
    private static String idList(Iterable events) {
        Iterator iterator = events.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        StringBuilder ids = new StringBuilder("(");
        while (iterator.hasNext()) {
            // Each element is cast to FocusHelper; an element of any other type throws
            // ClassCastException before any SQL runs.
            ids.append(((FocusHelper) iterator.next()).getId());
            // A comma is written only when another id follows, so the list has no trailing comma.
            if (iterator.hasNext()) {
                ids.append(',');
            }
        }
        return ids.append(')').toString();
    }

    /** Creates the store's tables; the metrics row starts at the creation time. */
    static final class Schema extends SQLiteOpenHelper {

        private final Cache clock;

        Schema(Context context, Cache clock) {
            // Schema version 1 with the default cursor factory; onUpgrade is only called when this
            // number is raised.
            super(context, DATABASE_NAME, null, 1);
            this.clock = clock;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // SQLite leaves foreign keys off on each new connection; onConfigure runs on every
            // open, so the ON DELETE CASCADE clauses take effect.
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                    + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0, extras TEXT)");
            db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras"
                    + " ON transport_contexts(backend_name, priority, extras)");
            // num_attempts starts at 0 and is raised by recordFailure. When inline is 0, the
            // payload is kept in event_payloads chunks instead of this row's payload column.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                    + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                    + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0,"
                    + " payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1,"
                    + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
            // Indexes context_id for the join in all() and for the cascade lookups when a context
            // is deleted.
            db.execSQL("CREATE INDEX events_backend_id ON events(context_id)");
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                    + " name TEXT NOT NULL, value TEXT NOT NULL,"
                    + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
            // An event's chunks are keyed by (sequence_num, event_id) and are read back in
            // sequence_num order.
            db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
                    + " bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE,"
                    + " PRIMARY KEY (sequence_num, event_id))");
            db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                    + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
            // Holds a single row with the time metrics began, seeded from the clock when the
            // database is created.
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
