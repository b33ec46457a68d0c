/*
 * Runs an endless scale animation on the button while it is attached to a window. The animator is
 * created and started on attach, then cancelled and dropped on detach, so each attach builds a
 * fresh one.
 */
package com.soltator.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A call-to-action button that slowly breathes (a gentle Ken Burns zoom) while it is shown, to
 * draw the eye.
 */
public class KenBurnsButton extends AppCompatButton {
    private ObjectAnimator zoom;

    public KenBurnsButton(Context context) {
        super(context);
    }

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scales both axes from 1 to 1.04 (4% larger) over 2.5 s. REVERSE mode then brings it back
        // down, so one grow-and-shrink cycle takes 5 s.
        zoom = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.04f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.04f));
        zoom.setDuration(2500L);
        zoom.setRepeatCount(ValueAnimator.INFINITE);
        zoom.setRepeatMode(ValueAnimator.REVERSE);
        // Linear timing keeps the scale changing at one steady rate in both directions.
        zoom.setInterpolator(new LinearInterpolator());
        zoom.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach ends the infinite animator once the view leaves the window.
        if (zoom != null) {
            zoom.cancel();
            zoom = null;
        }
        super.onDetachedFromWindow();
    }
}
