/*
 * When a reveal animation ends, swaps a temporary view for the activity's KenBurnsButton and
 * clicks that button, so its action runs after the animation finishes.
 */
package app.clicklisteners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.marketsection.activities.WineClubPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class ButtonRevealListener extends AnimatorListenerAdapter {

    public final WineClubPresentationActivity activity;
    public final View view;

    public ButtonRevealListener(WineClubPresentationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((KenBurnsButton) activity.views.button).setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        // The temporary view is hidden and its click listener cleared, so it no longer responds to
        // clicks.
        view.setOnClickListener(null);
        ((KenBurnsButton) activity.views.button).performClick();
    }
}
