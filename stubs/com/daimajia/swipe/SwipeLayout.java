// Stand-in for the open-source view com.daimajia.swipe.SwipeLayout (not served by Maven Central), with the members
// that the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose top (surface) child can be swiped to the left to reveal the child below it.
 */
public class SwipeLayout extends FrameLayout {
    /** The library's public listener: told how a swipe goes. */
    public interface SwipeListener {
        /** The surface starts moving open. */
        void onStartOpen(SwipeLayout layout);

        /** The surface starts moving closed. */
        void onStartClose(SwipeLayout layout);

        /** The surface moved to the given offsets. */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        /** The finger let go with the given velocities. */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);

        /** The layout is fully open. */
        void onOpen(SwipeLayout layout);

        /** The layout is fully closed. */
        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();

    /** The library's public way to add a listener (CommentAdapter). */
    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /** The library's public way to drop every listener (CommentAdapter, before it adds its own). */
    public void removeAllSwipeListener() {
        swipeListeners.clear();
    }

    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    dragging = true;
                    startOffset = surface.getTranslationX();
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        if (ev.getX() < downX) l.onStartOpen(this); else l.onStartClose(this);
                    }
                }
                float offset = Math.max(-revealWidth(), Math.min(0, startOffset + ev.getX() - downX));
                surface.setTranslationX(offset);
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onUpdate(this, (int) offset, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onHandRelease(this, 0f, 0f);
                }
                if (-surface.getTranslationX() > revealWidth() / 2f) open(); else close();
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void open() {
        View surface = surface();
        if (surface != null) surface.setTranslationX(-revealWidth());
        if (!open) {
            open = true;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onOpen(this);
        }
    }

    public void close() {
        View surface = surface();
        if (surface != null) surface.setTranslationX(0);
        if (open) {
            open = false;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onClose(this);
        }
    }
}
