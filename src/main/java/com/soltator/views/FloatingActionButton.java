package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An action of a FloatingActionMenu: a small floating button shown while the menu is open.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
        setSize(SIZE_MINI);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSize(SIZE_MINI);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSize(SIZE_MINI);
    }

    /** Hides the button, shrinking it away when animate is set. */
    public void hide(boolean animate) {
        if (animate) {
            hide();
        } else {
            setVisibility(GONE);
        }
    }

    /** Shows the button, growing it in when animate is set. */
    public void show(boolean animate) {
        if (animate) {
            show();
        } else {
            setVisibility(VISIBLE);
        }
    }
}
