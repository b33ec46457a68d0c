package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.Map;

import io.apptik.widget.MultiSlider;

/**
 * A two-thumb slider over a taste dimension (light to bold, dry to sweet...) that draws, behind
 * the thumbs, how many wines sit at each point of the dimension (a bar graph of the distribution).
 * The slider's 0..100 scale stands for the dimension's 1..5 scale.
 */
public class StructureGraphMultiSlider extends MultiSlider {
    public static final int SCALE_MAX = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<Float, Integer> graphData;

    public StructureGraphMultiSlider(Context context) {
        this(context, null);
    }

    public StructureGraphMultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMin(0);
        setMax(SCALE_MAX);
        barPaint.setColor(0x33A0001E);
    }

    /** The slider value (0..100) on the dimension's 1..5 scale, e.g. 50 gives 3. */
    public static float normalizeValue(int value) {
        return 1f + 4f * value / SCALE_MAX;
    }

    /** The slider value (0..100) of a point on the 1..5 scale, e.g. 3 gives 50. */
    public static int inverseNormalizeValue(float value) {
        return Math.round((value - 1f) / 4f * SCALE_MAX);
    }

    /** The distribution to draw: point on the 1..5 scale to the number of wines there. */
    public void setGraphData(Map<Float, Integer> values) {
        this.graphData = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (graphData != null && !graphData.isEmpty()) {
            int max = 0;
            for (Integer count : graphData.values()) {
                if (count != null && count > max) {
                    max = count;
                }
            }
            if (max > 0) {
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                float height = getHeight() - getPaddingTop() - getPaddingBottom();
                float barWidth = width / Math.max(graphData.size(), 1) * 0.8f;
                for (Map.Entry<Float, Integer> entry : graphData.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    float x = getPaddingLeft() + (entry.getKey() - 1f) / 4f * width;
                    float barHeight = height * entry.getValue() / max;
                    canvas.drawRect(x - barWidth / 2f, getPaddingTop() + height - barHeight, x + barWidth / 2f,
                            getPaddingTop() + height, barPaint);
                }
            }
        }
        super.onDraw(canvas);
    }
}
