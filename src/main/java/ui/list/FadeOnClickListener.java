/*
 * Click listener that flashes the clicked view with a translucent brand colour that fades to
 * transparent, then forwards the click to an optional wrapped listener.
 */
package ui.list;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.salesforce.android.knowledge.ui.R;

public class FadeOnClickListener implements View.OnClickListener {
    public ValueAnimator colorAnimator;
    public final int startColor;
    public final int animationDuration;
    public final View.OnClickListener clickListener;

    public FadeOnClickListener(Context context, View.OnClickListener clickListener) {
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.salesforce_brand_secondary);
        // Alpha is 0xff / 4 = 63 by integer division, so the colour is about a quarter opaque.
        startColor = Color.argb(0xff / 4, Color.red(color), Color.green(color), Color.blue(color));
        animationDuration = 300;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling first stops two animators from writing the background at once when clicks
        // come quickly.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Fades to 0, which is fully transparent, over 300 ms; ArgbEvaluator blends every channel,
        // alpha included.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, 0);
        colorAnimator.setDuration(animationDuration);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The view's background is replaced by a plain colour, so any background drawable
                // it had is lost.
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimator.start();
        // The wrapped listener runs right after the fade starts; with a null listener the click
        // only fades.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
