package app.util2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from its current (small) height to the given height, leaving it wrap_content at
 * the end.
 */
public class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = interpolatedTime == 1f
                ? android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.max(1, (int) (targetHeight * interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
