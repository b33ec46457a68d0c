package app.listeners;

import android.view.View;

import com.soltator.activities.ActivityNavigator;

/**
 * Runs after the wine page's flurp button finished hiding: kind 0 takes the flurp views off the
 * layout, so they no longer cover the page.
 */
public final class DelayedHideRunnable implements Runnable {
    public final ActivityNavigator activity;
    public final int kind;

    public DelayedHideRunnable(ActivityNavigator activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.binding.flurpButton.setVisibility(View.GONE);
        activity.binding.flurpView.setVisibility(View.GONE);
    }
}
