/*
 * Paints a filled backdrop behind its children. The top edge is a curve that rises from curveDepth
 * at both sides to the very top in the middle, and straight sides run down to the bottom. The
 * shape is rebuilt on each draw into one reused Path, from the current size and curveDepth.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

/**
 * The band that holds a product's offers, drawn with a curved top edge under its content.
 */
public class CurvedOffersBand extends FrameLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /** How far the curve dips, in pixels. */
    public float curveDepth;

    public CurvedOffersBand(Context context) {
        this(context, null);
    }

    public CurvedOffersBand(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the backdrop would never be painted.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.ruby_backdrop));
        curveDepth = 24 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, curveDepth);
        // The control point sits curveDepth above the view, so the curve peaks midway at y =
        // 0.25*d - 0.5*d + 0.25*d = 0. For example, with a depth of 24 the sides start at 24 and
        // the middle reaches 0.
        path.quadTo(width / 2f, -curveDepth, width, curveDepth);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
