// Stand-in for the open-source view com.daimajia.swipe.SwipeLayout (not served by Maven Central). The obfuscated
// names that the app's code uses are kept: the listener list I1 and the SwipeListener k_2 (a start open, b start
// close, c update, d hand release, e open, f close).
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
    /** Told how a swipe goes. */
    public interface k_2 {
        /** The surface starts moving open. */
        void a(SwipeLayout layout);

        /** The surface starts moving closed. */
        void b(SwipeLayout layout);

        /** The surface moved to the given offsets. */
        void c(SwipeLayout layout, int leftOffset, int topOffset);

        /** The finger let go with the given velocities. */
        void d(SwipeLayout layout, float xvel, float yvel);

        /** The layout is fully open. */
        void e(SwipeLayout layout);

        /** The layout is fully closed. */
        void f(SwipeLayout layout);
    }

    /** The swipe listeners. */
    public final List<k_2> I1 = new ArrayList<>();

    /** The library's public listener (onStartOpen = a ... onClose = f). */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /** The library's public way to add a listener (W3: CommentAdapter). */
    public void addSwipeListener(final SwipeListener listener) {
        I1.add(new k_2() {
            @Override
            public void a(SwipeLayout layout) {
                listener.onStartOpen(layout);
            }

            @Override
            public void b(SwipeLayout layout) {
                listener.onStartClose(layout);
            }

            @Override
            public void c(SwipeLayout layout, int leftOffset, int topOffset) {
                listener.onUpdate(layout, leftOffset, topOffset);
            }

            @Override
            public void d(SwipeLayout layout, float xvel, float yvel) {
                listener.onHandRelease(layout, xvel, yvel);
            }

            @Override
            public void e(SwipeLayout layout) {
                listener.onOpen(layout);
            }

            @Override
            public void f(SwipeLayout layout) {
                listener.onClose(layout);
            }
        });
    }

    /** The library's public way to drop every listener (CommentAdapter, before it adds its own). */
    public void removeAllSwipeListener() {
        I1.clear();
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
                    for (k_2 l : new ArrayList<>(I1)) {
                        if (ev.getX() < downX) l.a(this); else l.b(this);
                    }
                }
                float offset = Math.max(-revealWidth(), Math.min(0, startOffset + ev.getX() - downX));
                surface.setTranslationX(offset);
                for (k_2 l : new ArrayList<>(I1)) {
                    l.c(this, (int) offset, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                for (k_2 l : new ArrayList<>(I1)) {
                    l.d(this, 0f, 0f);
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
            for (k_2 l : new ArrayList<>(I1)) l.e(this);
        }
    }

    public void close() {
        View surface = surface();
        if (surface != null) surface.setTranslationX(0);
        if (open) {
            open = false;
            for (k_2 l : new ArrayList<>(I1)) l.f(this);
        }
    }
}
