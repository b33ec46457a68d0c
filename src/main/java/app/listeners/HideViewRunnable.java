/*
 * Runnable that fades the camera screen's dummy view to transparent over 5 ms and then removes it
 * from layout.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivity;

public class HideViewRunnable implements Runnable {
    public final CaptureCameraActivity activity;

    public HideViewRunnable(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dummyView.animate().alpha(0.0f).setDuration(5L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility is set to GONE only after the fade finishes, since zero alpha alone
                // leaves the view laid out and in place.
                HideViewRunnable.this.activity.dummyView.setVisibility(View.GONE);
            }
        });
    }
}
