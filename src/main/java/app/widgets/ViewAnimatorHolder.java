package app.widgets;

import android.widget.ViewAnimator;

import app.dispatch.CallbackTask;

/**
 * Cycles a ViewAnimator's children, one every two seconds, for as long as the view lives.
 */
public class ViewAnimatorHolder {
    public final ViewAnimator animator;

    public ViewAnimatorHolder(ViewAnimator animator) {
        this.animator = animator;
    }

    /** Shows the next child in two seconds, and so on (CallbackTask's default kind). */
    public void start() {
        animator.postDelayed(new CallbackTask(this, animator, 16), 2000);
    }
}
