/*
 * When a shared-element enter transition ends, unregisters itself and tells the navigator that its
 * enter transition has finished. It does nothing if the activity is already finishing.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.ActivityNavigator;

public class TransitionEndListener extends ap.SimpleTransitionListener {
    public final ActivityNavigator activity;

    public TransitionEndListener(ActivityNavigator navigator) {
        activity = navigator;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (activity.isFinishing()) {
            return;
        }
        // Removing itself first makes the callback one-shot, so a later run of the same transition
        // does not call onEnterTransitionFinished again.
        activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        activity.onEnterTransitionFinished();
    }
}
