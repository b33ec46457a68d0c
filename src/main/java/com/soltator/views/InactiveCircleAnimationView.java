package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A check mark in a circle that pops in when shown (the "bottles added to your cart" mark);
 * hidden until show() is called. Its colour follows the foreground tint.
 */
public class InactiveCircleAnimationView extends AppCompatImageView {
    public static final long DURATION_MS = 300L;

    public InactiveCircleAnimationView(Context context) {
        super(context);
        init();
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InactiveCircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_circle_check_complete);
        }
        setVisibility(View.INVISIBLE);
    }

    /** Pops the mark in: it grows from nothing to its size while fading in. */
    public void show() {
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION_MS).start();
    }
}
