/*
 * Transition listener that removes itself from the activity window's enter transition when that
 * transition ends, so later runs no longer call it.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.TopListsDetailsActivity;

public class TransitionEndRemover extends ap.SimpleTransitionListener {
    public final TopListsDetailsActivity activity;

    public TransitionEndRemover(TopListsDetailsActivity topListsDetailsActivity) {
        this.activity = topListsDetailsActivity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Removing inside the end callback limits this listener to one transition end.
        this.activity.getWindow().getEnterTransition().removeListener(this);
    }
}
