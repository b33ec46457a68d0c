/*
 * Runs as the cursor step of an event query. Each row becomes a PersistedEventRecord and is
 * appended to the list given by the caller; apply returns null, so the caller reads its results
 * from that list. Column positions 0 to 7 must match the order of the query's columns.
 */
package app.callbacks4;

import android.database.Cursor;

import java.util.List;

import transport.EventRecord;
import transport.PostedItemRecord;

/**
 * Reads event rows (_id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code,
 * inline) into PersistedEventRecords of one transport context. A payload stored outside the row
 * (inline 0) is joined from its event_payloads chunks.
 */
public final class EventRowReader implements DbHelper.DbFunction {
    public final DbHelper dbHelper;
    public final List<FocusHelper> events;
    public final PostedItemRecord transportContext;

    public EventRowReader(DbHelper dbHelper, List events, PostedItemRecord transportContext) {
        this.dbHelper = dbHelper;
        this.events = events;
        this.transportContext = transportContext;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // Column 7 holds the inline flag; any nonzero value means the payload is the blob in
            // column 5.
            boolean inline = cursor.getInt(7) != 0;
            EventRecord.Builder builder = EventRecord.builder();
            builder.transportName = cursor.getString(1);
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            builder.payloadEncoding = cursor.getString(4);
            if (inline) {
                builder.payload = cursor.getBlob(5);
            } else {
                // Chunks are fetched with a separate query on the same database, ordered by
                // sequence_num so that BLOB_READER gets them in stored order.
                builder.payload = (byte[]) DbHelper.tryWithCursor(dbHelper.getDatabase().query("event_payloads",
                        new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num"),
                        CursorReader.BLOB_READER);
            }
            // A NULL code column leaves the builder's code unset instead of turning it into 0.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6);
            }
            events.add(new PersistedEventRecord(id, transportContext, builder.build()));
        }
        return null;
    }
}
