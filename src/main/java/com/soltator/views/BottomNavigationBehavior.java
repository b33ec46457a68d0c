/*
 * Slides a CoordinatorLayout child, typically a bottom bar, in and out of view using the direction
 * callbacks inherited from VerticalScrollingBehavior. Direction 1 translates the child down by its
 * height, and a Timer brings it back two seconds later. Direction -1 shows it again at once. When
 * a Snackbar sibling appears, layoutDependsOn pads the Snackbar above the child, and while the
 * Snackbar changes, direction handling is switched off until the Snackbar is removed. All paths
 * share the hidden and scrollingEnabled flags and a single animator.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.snackbar.Snackbar;

import java.util.Timer;
import java.util.TimerTask;


@SuppressWarnings({"unchecked", "rawtypes"})
public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    private static final String TAG = BottomNavigationBehavior.class.getSimpleName();
    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
    // An inner-class instance, so it reads and writes this behavior's mSnackbarHeight.
    private final BottomNavigationWithSnackbar mWithSnackBarImpl = new LollipopBottomNavWithSnackBarImpl();
    // -1 means no Snackbar has been measured yet. The first height seen is kept for every later
    // Snackbar.
    private int mSnackbarHeight = -1;
    private boolean scrollingEnabled = true;
    private ViewPropertyAnimatorCompat mOffsetValueAnimator;
    private ViewGroup mTabLayout;
    private int mTabLayoutId;
    private int mElevation = 8;
    private boolean hidden = false;
    private Timer timer;
    private boolean hideAlongSnackbar = false;
    // The order here sets the TypedArray indices: 0 is the id and 1 is the elevation.
    public int[] attrsArray = new int[]{
            android.R.attr.id,
            android.R.attr.elevation
    };
    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);

        mTabLayoutId = a.getResourceId(0, -1); //Get the Tab Layout ID
        // When the attribute is absent, the default of 8 is treated as dp and converted to pixels.
        mElevation = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mElevation, context.getResources().getDisplayMetrics()));
        a.recycle(); //Return the TypedArray to the pool.
    }

    // Reads the behavior from the view's layout params. Throws IllegalArgumentException when the
    // parent is not a CoordinatorLayout or the behavior is of another type.
    public static <V extends View> BottomNavigationBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException(
                    "The view is not a child of CoordinatorLayout");
        }

        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with BottomNavigationBehavior");
        }

        return (BottomNavigationBehavior<V>) behavior;
    }

    private void elevateNavigationView() {
        if (mTabLayout != null) {
            ViewCompat.setElevation(mTabLayout, (float) mElevation);
        }
    }

    // translationY sets an absolute target rather than a delta, and cancelling first lets the new
    // target replace any animation in flight.
    private void animateOffset(final V child, final int offset) {
        ensureOrCancelAnimator(child);
        mOffsetValueAnimator.translationY(offset);
        mOffsetValueAnimator.start();
    }

    // The animator is created once, bound to the first child passed in, with a 600 ms duration.
    // Later calls cancel and reuse it.
    private void ensureOrCancelAnimator(V child) {
        if (mOffsetValueAnimator == null) {
            mOffsetValueAnimator = ViewCompat.animate(child);
            mOffsetValueAnimator.setDuration(600L);
            mOffsetValueAnimator.setInterpolator(INTERPOLATOR);
        } else {
            mOffsetValueAnimator.cancel();
        }
    }

    private ViewGroup findTabLayout(View parent) {
        // An id of 0 means no tab layout was given.
        if (mTabLayoutId == 0) {//If there is no ID specified.
            return null;
        }
        return (ViewGroup) parent.findViewById(mTabLayoutId);
    }

    private void handleDirection(final V child, int scrollDirection) {

        if (!scrollingEnabled) return;

        // Each transition fires only when the state actually changes, so repeated scrolls in the
        // same direction start no new animations.
        if (scrollDirection == -1 && hidden) {
            hidden = false;
            animateOffset(child, 0);
        } else if (scrollDirection == 1 && !hidden) {
            hidden = true;
            animateOffset(child, child.getHeight());
            // Hiding also collapses an open FloatingActionMenu.
            if (child instanceof FloatingActionMenu) {
                FloatingActionMenu fab = (FloatingActionMenu) child;
                if (fab.isOpened()) {
                    fab.toggle(true);
                }
            }
            // Each hide cancels any pending timer, so only the latest hide schedules the reshow.
            // The TimerTask runs on the Timer's thread, so the animation is posted to the main
            // looper.
            if (timer != null) {
                timer.cancel();
            }
            // Show the view again after a delay
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String tag = TAG;
                    hidden = false;
                    new Handler(Looper.getMainLooper()).post(() -> animateOffset(child, 0));
                }
            }, 2000);
        }
    }

    // Acts only for Snackbar dependencies. The first time it sees the child translated, it snaps
    // the child back to 0 and sets hideAlongSnackbar. From then on, each call animates the child
    // to minus its height.
    private void updateScrollingForSnackbar(View dependency, V child, boolean scrollingEnabled) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            this.scrollingEnabled = scrollingEnabled;
            if (!hideAlongSnackbar && child.getTranslationY() != 0f) {
                child.setTranslationY(0f);
                hidden = false;
                hideAlongSnackbar = true;
                return;
            }
            if (hideAlongSnackbar) {
                hidden = true;
                animateOffset(child, -child.getHeight());
            }
        }
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    // Called for each sibling. The Snackbar padding is updated first, and only a Snackbar is
    // reported as a dependency.
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        mWithSnackBarImpl.updateSnackbar(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Direction handling stays off while a Snackbar is present. onDependentViewRemoved turns
        // it back on.
        updateScrollingForSnackbar(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(final CoordinatorLayout parent, final V child, final View dependency) {
        updateScrollingForSnackbar(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection) {
        handleDirection(child, scrollDirection);
    }

    @Override
    public void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll) {

    }

    // The tab layout is resolved once, after the first layout, by searching within the child.
    // Elevation is then applied to it.
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (mTabLayout == null && mTabLayoutId != -1) {
            mTabLayout = findTabLayout(child);
            elevateNavigationView();
        }
        return handled;
    }

    @Override
    public boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection) {
        handleDirection(child, scrollDirection);
        // Returning true reports the fling as consumed.
        return true;
    }

    // Showing animates to 0 and hiding animates to minus the child's height. Nothing animates when
    // the state is already as requested, but hidden is stored either way.
    public void setHidden(V child, boolean hide) {
        if (!hide && hidden) {
            animateOffset(child, 0);
        } else if (hide && !hidden) {
            animateOffset(child, -child.getHeight());
        }
        hidden = hide;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public interface BottomNavigationWithSnackbar {
        void updateSnackbar(CoordinatorLayout parent, View snackbarLayout, View child);
    }

    public class LollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {

        private LollipopBottomNavWithSnackBarImpl() {

        }

        @Override
        public void updateSnackbar(CoordinatorLayout parent, View snackbarLayout, View child) {
            if (snackbarLayout instanceof Snackbar.SnackbarLayout) {
                if (mSnackbarHeight == -1) {
                    mSnackbarHeight = snackbarLayout.getHeight();
                }
                // The Snackbar's bottom padding is its height plus the child's height. For
                // example, 144 + 168 gives 312, so the Snackbar's content sits above the bar. Top,
                // left and right padding are kept.
                int targetPaddingBottom = (int) mSnackbarHeight + (int) child.getMeasuredHeight();
                int targetPaddingTop = snackbarLayout.getPaddingTop();
                int targetPaddingLeft = snackbarLayout.getPaddingLeft();
                int targetPaddingRight = snackbarLayout.getPaddingRight();
                snackbarLayout.setPadding(targetPaddingLeft, targetPaddingTop, targetPaddingRight, targetPaddingBottom);
            }
        }
    }

}
