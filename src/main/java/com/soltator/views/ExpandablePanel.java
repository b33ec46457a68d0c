/*
 * A vertical layout whose first child toggles the second. A tap calls setExpanded with animation.
 * That call measures the content's natural height, then either sets the layout height at once or
 * animates it from its current height to the full height or to zero. While it moves, listeners get
 * onExpanding with the height divided by the full height. At the end the height becomes
 * WRAP_CONTENT or 0, and onExpandEnd fires. A new call cancels any running animator, and the
 * cancelled one skips its end step.
 */
package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A panel with a handle (its first child) and a content (its second child): tapping the handle
 * slides the content open or shut. Listeners hear when it starts to expand or collapse, how far it
 * is while it moves (0 shut, 1 open) and when the move ends.
 */
public class ExpandablePanel extends LinearLayout {
    public static final long ANIMATION_DURATION = 300;

    /** Told of the panel's moves. */
    public interface OnExpandListener {
        void onExpand(View handle, View content);

        void onCollapse(View handle, View content);

        /** progress: 0 shut, 1 open. */
        void onExpanding(double progress);

        void onExpandEnd(View handle, View content);
    }

    public View handle;
    public View content;
    public boolean expanded;
    public OnExpandListener listener;
    public ValueAnimator animator;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children, handle and content stay null. Taps then do nothing, and
        // setExpanded only records the flag.
        if (getChildCount() < 2) {
            return;
        }
        handle = getChildAt(0);
        content = getChildAt(1);
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded, true);
            }
        });
        // Starts shut by zeroing the content's height before the first layout, unless
        // setExpanded(true) was called earlier.
        if (!expanded) {
            content.getLayoutParams().height = 0;
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens or shuts the content at once. */
    public void setExpanded(boolean expanded) {
        setExpanded(expanded, false);
    }

    public void setExpanded(final boolean expand, boolean animate) {
        if (content == null) {
            expanded = expand;
            return;
        }
        // Stopping a running move first keeps two animators from fighting over params.height.
        if (animator != null) {
            animator.cancel();
        }
        expanded = expand;
        if (listener != null) {
            if (expand) {
                listener.onExpand(handle, content);
            } else {
                listener.onCollapse(handle, content);
            }
        }
        final ViewGroup.LayoutParams params = content.getLayoutParams();
        // Uses the panel's width once it is laid out, or no width limit before that. The height is
        // unbounded, so the content's full natural height is learned even while it is currently 0.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int fullHeight = content.getMeasuredHeight();
        // Starting from the current on-screen height lets a reversing tap carry on from where the
        // cancelled move stopped.
        int from = content.getHeight();
        int to = expand ? fullHeight : 0;
        if (!animate) {
            params.height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            content.setLayoutParams(params);
            if (listener != null) {
                // The instant path still reports a final progress and an end, so listeners see the
                // same sequence as after an animation.
                listener.onExpanding(expand ? 1 : 0);
                listener.onExpandEnd(handle, content);
            }
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                params.height = height;
                content.setLayoutParams(params);
                if (listener != null) {
                    // With fullHeight 200 and a height of 50, listeners get 0.25. Empty content
                    // reports 1 or 0 by direction, which avoids dividing by zero.
                    listener.onExpanding(fullHeight > 0 ? (double) height / fullHeight : (expand ? 1 : 0));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() is followed by onAnimationEnd. This flag keeps a replaced move from
                // setting the final height or reporting an end.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The animated pixel height is replaced by WRAP_CONTENT or 0, the same end state
                // as the instant path.
                params.height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                content.setLayoutParams(params);
                if (listener != null) {
                    listener.onExpandEnd(handle, content);
                }
            }
        });
        animator.start();
    }
}
