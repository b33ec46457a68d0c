/*
 * Draws a horizontal bar with tickCount evenly spaced ticks and a circular thumb, and turns
 * touches into a tick index. Touch handling passes the x position to moveTo, which snaps it to the
 * nearest tick, clears the hollow first-thumb state, redraws and tells the listener when the
 * choice changed. tickX serves both drawing and snapping, so both use the same geometry, inset by
 * the thumb radius.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of evenly spaced ticks (0 .. tickCount - 1) with one thumb the user drags or taps to a
 * tick, e.g. the 0 to 10 answers of a promoter score question. Before the first choice the thumb
 * is drawn hollow.
 */
public class NetPromoterRangeBar extends View {

    /** Told when the user moves the thumb to another tick. */
    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(NetPromoterRangeBar rangeBar, int value);
    }

    public int tickCount = 11;
    public int thumbIndex;
    /** Nothing chosen yet: the thumb is drawn hollow until the first move. */
    public boolean firstThumb = true;
    public OnRangeBarChangeListener listener;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NetPromoterRangeBar(Context context) {
        this(context, null);
    }

    public NetPromoterRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.GRAY);
        barPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(0xFFB0213F);
        thumbPaint.setStrokeWidth(2 * density);
        setMinimumHeight((int) (48 * density));
    }

    public void setTickCount(int tickCount) {
        // At least two ticks keeps tickCount - 1, the divisor in tickX and moveTo, from being
        // zero. The thumb is pulled back inside the new range.
        this.tickCount = Math.max(2, tickCount);
        thumbIndex = Math.min(thumbIndex, this.tickCount - 1);
        invalidate();
    }

    public void setFirstThumb(boolean firstThumb) {
        this.firstThumb = firstThumb;
        invalidate();
    }

    public void setThumbIndices(int index) {
        // Clamps to 0 .. tickCount - 1 and does not call the listener.
        thumbIndex = Math.max(0, Math.min(tickCount - 1, index));
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        float start = getPaddingLeft() + radius();
        // Ticks span the padded width inset by the thumb radius, so the circle stays inside the
        // view. For example, width 220px at density 1 with no padding and 11 ticks gives start 10
        // and end 210, so index 5 sits at 110.
        float end = getWidth() - getPaddingRight() - radius();
        return start + (end - start) * index / (tickCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, barPaint);
        float tick = radius() / 2;
        for (int i = 0; i < tickCount; i++) {
            canvas.drawLine(tickX(i), y - tick, tickX(i), y + tick, barPaint);
        }
        thumbPaint.setStyle(firstThumb ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawCircle(tickX(thumbIndex), y, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // Dispatches the tap to any click listener and to accessibility.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x) {
        // Snaps to the nearest tick. With ticks 20px apart starting at x 10, a touch at 117 gives
        // (117 - 10) / 20 = 5.35, which rounds to 5 and is then clamped to the range.
        float step = (tickX(tickCount - 1) - tickX(0)) / (tickCount - 1);
        int index = Math.round((x - tickX(0)) / step);
        index = Math.max(0, Math.min(tickCount - 1, index));
        // The first move always reports, even onto the tick already shown, because it turns the
        // hollow thumb into a chosen one.
        boolean changed = index != thumbIndex || firstThumb;
        thumbIndex = index;
        firstThumb = false;
        invalidate();
        if (changed && listener != null) {
            listener.onIndexChangeListener(this, index);
        }
    }
}
