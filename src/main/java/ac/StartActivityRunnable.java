package ac;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen for a result, run later (posted) rather than inside the click that asked for it.
 */
public class StartActivityRunnable implements Runnable {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public StartActivityRunnable(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
