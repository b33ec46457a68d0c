package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behavior that follows vertical nested scrolling and tells its subclass the
 * direction: 1 while the content scrolls up (the finger moves up, dy > 0), -1 while it scrolls
 * down, 0 before any scroll. Over-scroll and flings are reported the same way.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = -1;
    public static final int SCROLL_NONE = 0;

    private int totalDyUnconsumed = 0;
    private int totalDy = 0;
    private int overScrollDirection = SCROLL_NONE;
    private int scrollDirection = SCROLL_NONE;

    public VerticalScrollingBehavior() {
        super();
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOverScrollDirection() {
        return overScrollDirection;
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    /** The content was scrolled past its end; totalOverScroll adds up since the direction last changed. */
    public abstract void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll);

    /** A nested scroll is about to move the content in the given direction. */
    public abstract void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection);

    /** The content was flung in the given direction; true when the fling was handled. */
    public abstract boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && totalDyUnconsumed < 0) {
            totalDyUnconsumed = 0;
            overScrollDirection = SCROLL_DIRECTION_UP;
        } else if (dyUnconsumed < 0 && totalDyUnconsumed > 0) {
            totalDyUnconsumed = 0;
            overScrollDirection = SCROLL_DIRECTION_DOWN;
        } else if (overScrollDirection == SCROLL_NONE && dyUnconsumed != 0) {
            overScrollDirection = dyUnconsumed > 0 ? SCROLL_DIRECTION_UP : SCROLL_DIRECTION_DOWN;
        }
        totalDyUnconsumed += dyUnconsumed;
        onNestedVerticalOverScroll(coordinatorLayout, child, overScrollDirection, dyConsumed, totalDyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (dy > 0 && totalDy < 0) {
            totalDy = 0;
            scrollDirection = SCROLL_DIRECTION_UP;
        } else if (dy < 0 && totalDy > 0) {
            totalDy = 0;
            scrollDirection = SCROLL_DIRECTION_DOWN;
        } else if (scrollDirection == SCROLL_NONE && dy != 0) {
            scrollDirection = dy > 0 ? SCROLL_DIRECTION_UP : SCROLL_DIRECTION_DOWN;
        }
        totalDy += dy;
        onDirectionNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, scrollDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        scrollDirection = velocityY > 0 ? SCROLL_DIRECTION_UP : SCROLL_DIRECTION_DOWN;
        return onNestedDirectionFling(coordinatorLayout, child, target, velocityX, velocityY, scrollDirection);
    }
}
