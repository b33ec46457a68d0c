package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a percentage, the number written in its middle. The filled
 * part is drawn in the given colours (a gradient along the ring when there are several); the
 * number's colour is the first given colour once the ring is full, the second before.
 */
public class CircularProgressIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = {Color.DKGRAY};
    private int completeNumberColor = Color.DKGRAY;
    private int numberColor = Color.GRAY;
    private float percentage;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x22000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(16 * density);
    }

    /** The colours of the filled part of the ring. */
    public void setAdventureColors(int[] colors) {
        this.colors = colors != null && colors.length > 0 ? colors : new int[]{Color.DKGRAY};
        progressPaint.setShader(null);
        invalidate();
    }

    /** The number's colour when the ring is full, and before. */
    public void setNumberColor(int completeColor, int color) {
        this.completeNumberColor = completeColor;
        this.numberColor = color;
        invalidate();
    }

    /** How full the ring is, 0 to 100 (other values are clamped; NaN counts as 0). */
    public void setPercentage(float percentage) {
        this.percentage = Float.isNaN(percentage) ? 0f : Math.max(0f, Math.min(100f, percentage));
        invalidate();
    }

    public float getPercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        if (colors.length > 1) {
            if (progressPaint.getShader() == null) {
                progressPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null));
            }
        } else {
            progressPaint.setColor(colors[0]);
        }
        canvas.drawArc(bounds, -90f, 360f * percentage / 100f, false, progressPaint);
        numberPaint.setColor(percentage >= 100f ? completeNumberColor : numberColor);
        float baseline = getHeight() / 2f - (numberPaint.descent() + numberPaint.ascent()) / 2f;
        canvas.drawText(Math.round(percentage) + "%", getWidth() / 2f, baseline, numberPaint);
    }
}
