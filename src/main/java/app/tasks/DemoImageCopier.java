/*
 * Copies one bundled raw image into each given file on a background thread, then on the main
 * thread calls the listener only when every copy succeeded. A failed file is logged and the loop
 * goes on, so later targets are still written.
 */
package app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.callbacks.OnCopyCompleteListener;
import soltator.web.app.R;

/**
 * Copies the bundled demo wine list photo into the given file(s) off the main thread, then tells
 * the listener, so the wine list scanner can be shown a real image.
 */
public class DemoImageCopier extends AsyncTask<File, Void, Boolean> {
    public final Context context;
    public final OnCopyCompleteListener listener;

    public DemoImageCopier(Context context, OnCopyCompleteListener listener) {
        // The application context outlives any Activity that started the task.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        boolean copied = true;
        for (File target : files) {
            // The resource is reopened for each file because each stream is read to its end; both
            // streams close even when a write fails.
            try (InputStream in = context.getResources().openRawResource(R.raw.demo_winelist_full);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e("DemoImageCopier", "Could not copy the demo image", e);
                copied = false;
            }
        }
        return copied;
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        // A false result or a null listener gives no callback.
        if (Boolean.TRUE.equals(copied) && listener != null) {
            listener.onComplete();
        }
    }
}
