package transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pop transition for views that appear or disappear: an appearing view grows from nothing to its
 * full size (and fades in), a disappearing one shrinks away (and fades out). With an overshoot
 * interpolator the view bounces into place. The mode (Visibility.MODE_IN / MODE_OUT) restricts
 * it to one direction.
 */
public class VisibilityTransition extends Visibility {

    public VisibilityTransition() {
        super();
    }

    public VisibilityTransition(int mode) {
        super();
        setMode(mode);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 1f, 0f);
    }

    private static Animator scale(final View view, float from, float to) {
        final float endScaleX = view.getScaleX();
        final float endScaleY = view.getScaleY();
        final float endAlpha = view.getAlpha();
        view.setScaleX(from);
        view.setScaleY(from);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                // Alpha only follows the size up to fully opaque (an overshoot must not go past 1).
                PropertyValuesHolder.ofFloat(View.ALPHA, Math.min(from, 1f), Math.min(to, 1f)));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A reused (disappeared) view gets its own size and alpha back.
                view.setScaleX(endScaleX);
                view.setScaleY(endScaleY);
                view.setAlpha(endAlpha);
            }
        });
        return animator;
    }
}
