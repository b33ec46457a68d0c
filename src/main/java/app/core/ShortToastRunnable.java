/*
 * Runnable that shows a short toast of one string resource and stores it in CoreApplication.toast,
 * replacing the stored toast each time it runs.
 */
package app.core;

import android.widget.Toast;

import com.soltator.CoreApplication;

public final class ShortToastRunnable implements Runnable {
    public final int messageResId;

    @Override // java.lang.Runnable
    public final void run() {
        (CoreApplication.toast = Toast.makeText(CoreApplication.instance, this.messageResId, Toast.LENGTH_SHORT)).show();
    }

    public ShortToastRunnable(int messageResId) {
        this.messageResId = messageResId;
    }
}
