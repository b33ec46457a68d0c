/*
 * Draws a small rounded label, bold white text on a coloured fill, over a corner of another view.
 * When the badge is built with a target whose parent is a ViewGroup, the constructor replaces the
 * target in that parent with a FrameLayout. That FrameLayout holds the target and then the badge,
 * so the badge draws on top. The badge's FrameLayout gravity picks its corner. The badge stays
 * GONE until show or toggle, and its corner and colour can be changed later.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded label ("New", a count) pinned to a corner of another view. The target is put in
 * a FrameLayout in its place with the badge on top; the badge starts hidden (show()/hide()).
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * Default fill until setBadgeBackgroundColor changes it. The same GradientDrawable is kept and
     * recoloured.
     */
    private int badgeColor = Color.parseColor("#CCFF0000");
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        int padding = dp(5);
        setPadding(padding, 0, padding, 0);
        background.setCornerRadius(dp(8));
        background.setColor(badgeColor);
        setBackground(background);
        setVisibility(View.GONE);
        // Without a target, or with a target that is not yet inside a ViewGroup, the badge is not
        // attached anywhere.
        if (target != null) {
            attachTo(target);
        }
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result. For example, 5 dp at
     * a density of 2.625 gives 13.125, which becomes 13.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Wraps the target in a FrameLayout at the target's place and adds the badge over it. */
    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The container takes the target's layout params and child index, so it gets the target's
        // exact place and sizing rules in the parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = group.indexOfChild(target);
        FrameLayout container = new FrameLayout(getContext());
        // Takes the target's id so RelativeLayout rules of the siblings still find it.
        container.setId(target.getId());
        group.removeView(target);
        group.addView(container, index, params);
        // The target is added before the badge, so the badge is drawn above it.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    private void applyPosition() {
        // Outside a FrameLayout the position is only stored. It takes effect on a later
        // setBadgePosition once the badge sits in a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            // Unknown position values fall back to the top-right corner.
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                break;
        }
        // Setting the params again applies the new gravity through a new layout pass.
        setLayoutParams(lp);
    }

    public View getTarget() {
        return target;
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyPosition();
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgeBackgroundColor(int color) {
        this.badgeColor = color;
        background.setColor(color);
        setBackground(background);
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void toggle() {
        // isShown also checks the ancestors' visibility. So a VISIBLE badge inside a hidden parent
        // is set VISIBLE again rather than hidden.
        setVisibility(isShown() ? View.GONE : View.VISIBLE);
    }
}
