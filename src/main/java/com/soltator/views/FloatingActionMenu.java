/*
 * A vertical layout, aligned to the end and bottom, that adds its own round button after the
 * children declared in the layout. It uses that button to show or hide those children. open, close
 * and toggle act only when the opened flag changes. showActions then rotates the button to 45
 * degrees or back, and makes every other child visible or gone, fading shown children in when
 * animated.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A floating menu button that opens upwards into its child action buttons (the camera menu of
 * the list screens). Tapping the menu button toggles it unless a listener of its own is set.
 */
public class FloatingActionMenu extends LinearLayout {
    public final com.google.android.material.floatingactionbutton.FloatingActionButton menuButton;
    public boolean opened;
    public View.OnClickListener menuButtonClickListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new com.google.android.material.floatingactionbutton.FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A custom listener takes over the tap completely; the menu then opens only when
                // code calls open or toggle.
                if (menuButtonClickListener != null) {
                    menuButtonClickListener.onClick(view);
                } else {
                    toggle(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu button goes below the actions declared in the layout.
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Children start hidden and the button unrotated, which matches opened starting false.
        showActions(false, false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        if (!opened) {
            opened = true;
            showActions(true, animate);
        }
    }

    public void close(boolean animate) {
        if (opened) {
            opened = false;
            showActions(false, animate);
        }
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        menuButtonClickListener = listener;
    }

    private void showActions(boolean show, boolean animate) {
        // A duration of 0 makes the rotation jump at once instead of turning.
        menuButton.animate().rotation(show ? 45f : 0f).setDuration(animate ? 150L : 0L).start();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The menu button is skipped so that it stays visible while the actions are hidden.
            if (child == menuButton) {
                continue;
            }
            child.setVisibility(show ? VISIBLE : GONE);
            if (show && animate) {
                // Each shown action starts transparent and fades in over 150 ms, the same time as
                // the button's rotation.
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(150L).start();
            }
        }
    }
}
