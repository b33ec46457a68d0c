/*
 * Builds a MetricsUploadRecord from column 0 of the cursor's next row plus the fallback given at
 * construction.
 */
package app.callbacks4;

import android.database.Cursor;

import metrics.MetricsUploadRecord;

public final class MetricsUploadMapper implements DbHelper.DbFunction {
    public final long fallbackMs;

    @Override
    public final Object apply(Object cursor) {
        long j = this.fallbackMs;
        Cursor cursor2 = (Cursor) cursor;
        cursor2.moveToNext();
        return new MetricsUploadRecord(cursor2.getLong(0), j);
    }

    public MetricsUploadMapper(long j) {
        this.fallbackMs = j;
    }
}
