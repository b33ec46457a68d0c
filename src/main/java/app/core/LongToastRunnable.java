/*
 * Runnable that shows a long toast of one string resource, using MyApplication.appInstance as the
 * context, every time it runs.
 */
package app.core;

import android.widget.Toast;

import com.soltator.MyApplication;

public final class LongToastRunnable implements Runnable {
    public final int messageResId;

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(MyApplication.appInstance, this.messageResId, Toast.LENGTH_LONG).show();
    }

    public LongToastRunnable(int messageResId) {
        this.messageResId = messageResId;
    }
}
