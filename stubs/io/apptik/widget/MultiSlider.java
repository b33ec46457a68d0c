// Stand-in for the open-source view io.apptik.widget.MultiSlider 1.3 (Maven Central serves only 1.2, which is built
// on the old support library and lacks OnTrackingChangeListener). Same public names as the library.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider with several thumbs (two by default) on one scale; a thumb can't pass its neighbours.
 */
public class MultiSlider extends View {
    /** Told when a thumb's value changes. */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /** Told when the user starts and stops dragging a thumb. */
    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    /** One thumb and its value on the scale. */
    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            setThumbValue(this, value, false);
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int scaleMin = 0;
    private int scaleMax = 100;
    private OnThumbValueChangeListener onThumbValueChangeListener;
    private OnTrackingChangeListener onTrackingChangeListener;
    private Thumb dragging;

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to the View constructor, so no slider attribute from layout XML
     * (such as scale bounds or thumb count) is read. The library reads these attributes; here
     * there are always two thumbs on a 0 to 100 scale until setMin or setMax is called.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStrokeWidth(4f);
        trackPaint.setColor(0xFFBDBDBD);
        thumbPaint.setColor(0xFF616161);
        Thumb low = new Thumb();
        Thumb high = new Thumb();
        thumbs.add(low);
        thumbs.add(high);
        low.value = scaleMin;
        high.value = scaleMax;
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setMin(int min) {
        scaleMin = min;
        for (Thumb thumb : thumbs) {
            if (thumb.value < min) setThumbValue(thumb, min, false);
        }
    }

    public void setMax(int max) {
        scaleMax = max;
        for (Thumb thumb : thumbs) {
            if (thumb.value > max) setThumbValue(thumb, max, false);
        }
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.onThumbValueChangeListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        this.onTrackingChangeListener = listener;
    }

    private void setThumbValue(Thumb thumb, int value, boolean fromUser) {
        int index = thumbs.indexOf(thumb);
        int lower = index > 0 ? thumbs.get(index - 1).value : scaleMin;
        int upper = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : scaleMax;
        int clamped = Math.max(lower, Math.min(upper, value));
        if (clamped == thumb.value) {
            return;
        }
        thumb.value = clamped;
        invalidate();
        if (onThumbValueChangeListener != null) {
            onThumbValueChangeListener.onValueChanged(this, thumb, index, clamped);
        }
    }

    private float xOf(int value) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int range = Math.max(1, scaleMax - scaleMin);
        return getPaddingLeft() + available * (value - scaleMin) / (float) range;
    }

    private int valueAt(float x) {
        int available = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / available));
        return scaleMin + Math.round(fraction * (scaleMax - scaleMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, trackPaint);
        for (Thumb thumb : thumbs) {
            // Each thumb is painted as a plain gray circle a quarter of the view's height in
            // radius. The library draws its thumbs from drawables, which this stub neither loads
            // nor lets callers set.
            canvas.drawCircle(xOf(thumb.value), cy, getHeight() / 4f, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Thumb closest = null;
                float best = Float.MAX_VALUE;
                for (Thumb thumb : thumbs) {
                    float d = Math.abs(xOf(thumb.value) - event.getX());
                    if (d < best) {
                        best = d;
                        closest = thumb;
                    }
                }
                dragging = closest;
                if (dragging != null && onTrackingChangeListener != null) {
                    onTrackingChangeListener.onStartTrackingTouch(this, dragging, dragging.value);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    setThumbValue(dragging, valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    setThumbValue(dragging, valueAt(event.getX()), true);
                    if (onTrackingChangeListener != null) {
                        onTrackingChangeListener.onStopTrackingTouch(this, dragging, dragging.value);
                    }
                    dragging = null;
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
