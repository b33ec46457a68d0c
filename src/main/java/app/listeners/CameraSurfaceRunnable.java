package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivityForRetake;

/**
 * Once the retake camera's preview is up: fades the cover view out, then removes it from layout.
 */
public class CameraSurfaceRunnable implements Runnable {
    public final CaptureCameraActivityForRetake activity;

    public CameraSurfaceRunnable(CaptureCameraActivityForRetake activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dummyView.animate().alpha(0.0f).setDuration(5L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                activity.dummyView.setVisibility(View.GONE);
            }
        });
    }
}
