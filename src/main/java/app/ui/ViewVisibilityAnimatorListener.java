/*
 * Shows and hides a feed panel's edit view around an alpha animation, and locks the panel's toggle
 * while the animation runs. The edit view becomes visible at the start, so a fade-in can be seen.
 * At the end it is removed from layout only if it finished fully transparent.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final FeedViewHolder panel;

    public ViewVisibilityAnimatorListener(
            LocalReviewAdapter feedAdapter,
            FeedViewHolder panel) {
        super();

        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The toggle stops taking clicks until the animation ends, so a second tap can't start a
        // competing animation.
        panel.toggle.setClickable(false);
        panel.edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.toggle.setClickable(true);
        // Only a fade that ended at alpha 0 sets the view to GONE. After a fade-in it stays
        // visible.
        if (panel.edit.getAlpha() == 0F) {
            panel.edit.setVisibility(View.GONE);
        }
    }
}
