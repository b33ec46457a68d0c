/*
 * Reads last_metrics_upload_ms from the first global_log_event_state row and, through
 * MetricsUploadMapper with the constructor's fallback, returns a MetricsUploadRecord.
 */
package app.callbacks4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.MetricsUploadRecord;

public final class LastMetricsUploadQuery implements DbHelper.DbFunction {
    /**
     * Passed unchanged into each MetricsUploadRecord built by the mapper.
     */
    public final long fallbackMs;

    @Override
    public final Object apply(Object sqLiteDatabase) {
        Cursor cursor = ((SQLiteDatabase) sqLiteDatabase).rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                new String[]{});
        return (MetricsUploadRecord) DbHelper.tryWithCursor(cursor, new MetricsUploadMapper(fallbackMs));
    }

    public LastMetricsUploadQuery(long j) {
        this.fallbackMs = j;
    }
}
