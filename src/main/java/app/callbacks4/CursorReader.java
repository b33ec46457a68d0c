/*
 * Supplies shared reader functions whose apply behaviour is chosen by kind. Kind 0 turns rows into
 * posted-item records, kind 1 returns the first row's long, and every other kind joins the rows'
 * blobs into one byte array. The other methods ignore kind: one names the device form factor from
 * system features, one parses a report record from JSON, and the listener callback has no effect.
 */
package app.callbacks4;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.soltator.activities.BaseGooglePayActivity;

import java.util.ArrayList;

public final class CursorReader implements DbHelper.DbFunction, components.VersionComponent.Extractor, jsontransform.ReportJsonTransform.ObjectParser, payment.PaymentMethod2.Listener {
    public final int kind;

    public CursorReader(int kind) {
        this.kind = kind;
    }

    public final static CursorReader EVENT_READER = new CursorReader(0);
    public final static CursorReader LONG_READER = new CursorReader(1);
    public final static CursorReader BLOB_READER = new CursorReader(2);
    /**
     * FOURTH_READER through SEVENTH_READER all take the default branch of apply, so they join
     * blobs just as BLOB_READER does.
     */
    public final static CursorReader FOURTH_READER = new CursorReader(3);
    public final static CursorReader FIFTH_READER = new CursorReader(4);
    public final static CursorReader SIXTH_READER = new CursorReader(5);
    public final static CursorReader SEVENTH_READER = new CursorReader(6);

    @Override
    public Object apply(Object arg) {
        switch (this.kind) {
            case 0:
                Cursor cursor = (Cursor) arg;
                transportapi.Encoding eventEncoding = DbHelper.DEFAULT_ENCODING;
                ArrayList records = new ArrayList();
                // Column 0 is not read. Columns 1 to 3 give the backend name, a numeric priority
                // code mapped by PriorityMapper, and optional Base64 extras.
                while (cursor.moveToNext()) {
                    transport.PostedItemRecord.Builder builder = transport.PostedItemRecord.builder();
                    builder.setBackendName(cursor.getString(1));
                    int priorityCode = cursor.getInt(2);
                    builder.setPriority(priority.PriorityMapper.fromCode(priorityCode));
                    String string = cursor.getString(3);
                    // A null column leaves extras null; otherwise the text is Base64-decoded with
                    // default flags.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // The builder is cast to its implementation type so the extras array can be
                    // set directly on its field.
                    transport.PostedItemRecordImpl.Builder recordBuilder = (transport.PostedItemRecordImpl.Builder) builder;
                    recordBuilder.extras = extras;
                    transport.PostedItemRecord record = recordBuilder.build();
                    records.add(record);
                }
                return records;
            case 1:
                Cursor idCursor = (Cursor) arg;
                transportapi.Encoding idEncoding = DbHelper.DEFAULT_ENCODING;
                // Only the first row is read, and an empty cursor yields null rather than a value.
                if (idCursor.moveToNext()) {
                    return Long.valueOf(idCursor.getLong(0));
                }
                return null;
            default:
                Cursor blobCursor = (Cursor) arg;
                transportapi.Encoding blobEncoding = DbHelper.DEFAULT_ENCODING;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                // Works in two passes: the first collects each blob and sums their lengths, and
                // the second copies them end to end. For example, blobs of 3 and 5 bytes give an
                // 8-byte array with the second starting at offset 3, and no rows give an empty
                // array.
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] joined = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
        }
    }

    /**
     * Checks features in a fixed order and the first match wins: tv, then watch, then auto, then
     * embedded, the last only on API 26 or later. A device matching none gets an empty string.
     */
    @Override
    public String extract(Object arg) {
        Context context = (Context) arg;
        int i = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ?  "auto" : i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    public void onEventDropped(payment.PaymentMethod2 arg, boolean z) {
        int i = BaseGooglePayActivity.NO_REQUEST_CODE;
    }

    @Override
    public Object readJson(JsonReader jsonReader) {
        return jsontransform.ReportJsonTransform.parseRecord(jsonReader);
    }
}
