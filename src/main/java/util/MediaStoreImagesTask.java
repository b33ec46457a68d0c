package util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paths of the images on the device, newest first, off the main thread; the result
 * (a List of String paths) goes to onPostExecute.
 */
public class MediaStoreImagesTask extends AsyncTask<Void, Void, Object> {
    public final ContentResolver contentResolver;

    public MediaStoreImagesTask(Context context) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    @Override
    protected Object doInBackground(Void... voids) {
        List<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // No access to the images: an empty list.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
