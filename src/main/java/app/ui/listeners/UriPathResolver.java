/*
 * Queries the ContentResolver for the _data column of a content URI and returns the first row's
 * value. It returns null when the query yields no cursor or no rows, and the finally block closes
 * any cursor it opened.
 */
package app.ui.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UriPathResolver {
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
