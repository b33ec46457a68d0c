/*
 * Animator update listener that pushes each animated integer onto a view of the activity given at
 * construction, picking the view by an integer code.
 */
package app.clicklisteners;

import android.animation.ValueAnimator;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.wine_adventure.activities.FlurpActivity;

public final class AnimatedValueUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final Object target;


    public AnimatedValueUpdater(BaseActivity activity, int i) {
        this.type = i;
        target = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Code 0 uses the value as a color for the UserPreferenceActivity app bar background. Any
        // other code uses it as a top padding in pixels on the FlurpActivity content container.
        // Either way the animator must produce Integer values.
        switch (type) {
            case 0:
                ((UserPreferenceActivity) target).binding.appBarBackground.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                ((FlurpActivity) target).contentContainer.setPadding(0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
        }
    }
}
