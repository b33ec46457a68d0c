/*
 * Makes the navigator's transition image fully opaque when a transition starts.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.ActivityNavigator;

public class TransitionStartListener extends ap.SimpleTransitionListener {
    public final ActivityNavigator activity;

    public TransitionStartListener(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // setImageAlpha takes 0 to 255, so 0xFF (255) is full opacity.
        activity.transitionImage.setImageAlpha(0xFF);
    }
}
