package scanning;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import callbacks.TaskCallback;
import soltator.web.app.R;

/**
 * Writes the sample wine list photo (raw demo_winelist_full) to the given file, off the main
 * thread, so the wine list scanner can be tried on it; then tells the callback.
 */
public class DemoImageTask extends AsyncTask<File, Void, Void> {
    public final Context context;
    public final TaskCallback callback;

    public DemoImageTask(Context context, TaskCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(File... files) {
        for (File file : files) {
            try (InputStream in = context.getResources().openRawResource(R.raw.demo_winelist_full);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e("DemoImageTask", "Could not write the demo image", e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
