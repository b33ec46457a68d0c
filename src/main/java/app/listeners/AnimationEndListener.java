package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends the fade-out of the filter screen's progress bar (FilterLoadTask): the bar goes away. */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final FilterLoadTask task;

    public AnimationEndListener(FilterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (task.activity.progressBar != null) {
            task.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
