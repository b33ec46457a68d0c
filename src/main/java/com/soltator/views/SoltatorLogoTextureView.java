/*
 * Draws a grape-bunch logo of ten filled circles on a solid background and lets the user drag any
 * one circle with a finger. generateListOfGrapesPoint lays the circles out around the view centre,
 * onRenderThreadDraw paints them each frame, and the touch callbacks pick a circle on down, move
 * it on move and release it on up. The circle list is shared between drawing and touch handling,
 * and every read or write of it happens under the view's own monitor.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import colors.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class SoltatorLogoTextureView extends BaseTextureView {

    private final Paint redPaint = new Paint();

    /**
     * Circle radius in pixels; the hit test in getTouchedGrapePoint compares against 60 * 60, the
     * square of this value.
     */
    private final int DEFAULT_RADIUS = 60;

    /**
     * Gap in pixels between neighbouring circles in a row, so centres in the same row sit 2 * 60 +
     * 30 = 150 apart.
     */
    private final int DEFAULT_MARGIN = 30;

    /**
     * Centres of the drawn circles. Points are changed in place while dragging, so any later
     * regeneration discards dragged positions.
     */
    private final List<Point> listOfGrape = new ArrayList<>(10);

    private final PointF centerPointF = new PointF();

    public SoltatorLogoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoltatorLogoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Holding the monitor keeps a touch update or regeneration from changing the list while it is
     * iterated.
     */
    private void drawLogo(Canvas canvas) {
        synchronized (this) {
            for (Point point : listOfGrape) {
                canvas.drawCircle(point.x, point.y, DEFAULT_RADIUS, redPaint);
            }
        }
    }

    /**
     * With centre (cx, cy) the ten centres form rows from top to bottom: (cx+90, cy-360), then
     * (cx, cy-240), two at cx-75 and cx+75 on cy-120, three at cx-150, cx and cx+150 on cy, two at
     * cx-75 and cx+75 on cy+120, and one at (cx, cy+240). Clearing first keeps the list at exactly
     * ten entries.
     */
    private void generateListOfGrapesPoint(int centerOfWidth, int centerOfHeight) {
        synchronized (this) {
            listOfGrape.clear();

            // Reference point only; it is not drawn itself
            Point j = new Point(centerOfWidth - (2 * DEFAULT_RADIUS) - DEFAULT_MARGIN, centerOfHeight);

            Point i = new Point((int) (centerOfWidth + (2 * DEFAULT_RADIUS) - DEFAULT_MARGIN), (int) (centerOfHeight - (6 * DEFAULT_RADIUS)));
            listOfGrape.add(i);

            Point h = new Point(centerOfWidth, (int) (centerOfHeight - (4 * DEFAULT_RADIUS)));
            listOfGrape.add(h);

            Point a = new Point((int) (centerOfWidth - DEFAULT_RADIUS - (DEFAULT_MARGIN / 2f)), (int) (centerOfHeight - (2 * DEFAULT_RADIUS)));
            listOfGrape.add(a);

            Point f = new Point((int) (a.x + (2 * DEFAULT_RADIUS) + DEFAULT_MARGIN), a.y);
            listOfGrape.add(f);

            Point b = new Point(j.x, centerOfHeight);
            listOfGrape.add(b);

            Point c = new Point((int) (j.x + (2 * DEFAULT_RADIUS) + DEFAULT_MARGIN), centerOfHeight);
            listOfGrape.add(c);

            Point d = new Point((int) (c.x + DEFAULT_MARGIN + (2 * DEFAULT_RADIUS)), centerOfHeight);
            listOfGrape.add(d);

            Point e = new Point((int) ((b.x + c.x) / 2f), (int) (centerOfHeight + (2 * DEFAULT_RADIUS)));
            listOfGrape.add(e);

            Point g = new Point((int) ((c.x + d.x) / 2f), e.y);
            listOfGrape.add(g);

            Point k = new Point((int) ((e.x + g.x) / 2f), (int) (centerOfHeight + (4 * DEFAULT_RADIUS)));
            listOfGrape.add(k);
        }
    }


    /**
     * Set true by a successful hit test and cleared on a miss or on lift; together with
     * indexOfTouchedGrape it stops onSizeChanged from rebuilding the layout during a drag.
     */
    public boolean isUserLiftedTouch = false;

    /**
     * Index into listOfGrape of the circle being dragged, or -1 when none is held.
     */
    public int indexOfTouchedGrape = -1;

    public Point touchedGrapePoint;

    /**
     * Returns the first circle, in list order, whose centre lies within the radius of (x, y),
     * comparing squared distances so no square root is needed; where circles overlap, the one
     * added earlier wins.
     */
    private Point getTouchedGrapePoint(int x, int y) {
        synchronized (this) {
            for (int i = 0; i < listOfGrape.size(); i++) {
                Point point = listOfGrape.get(i);
                int left = point.x;
                int top = point.y;
                if ((y - top) * (y - top) + (x - left) * (x - left) <= (60 * 60)) {
                    isUserLiftedTouch = true;
                    indexOfTouchedGrape = i;
                    return point;
                }
            }
        }
        isUserLiftedTouch = false;
        return null;
    }


    private void init() {
        Object lock = ThemeColors.lock;
        // backgroundColor comes from the base class and fills each frame in onRenderThreadDraw
        // before the circles are drawn.
        backgroundColor = ThemeColors.Compat.resolve(getContext(), R.color.ruby_bold);
        redPaint.setColor(ThemeColors.Compat.resolve(getContext(), R.color.glass_bright));
        redPaint.setAntiAlias(true);
        setFrameRate(60f);
    }

    @Override
    public void onActionDown(MotionEvent motionEvent) {
        super.onActionDown(motionEvent);
        // Only the first pointer is hit-tested, so at most one circle is picked per down event.
        touchedGrapePoint = getTouchedGrapePoint((int) motionEvent.getX(0), (int) motionEvent.getY(0));
    }

    @Override
    public void onActionMove(MotionEvent motionEvent) {
        super.onActionMove(motionEvent);
        synchronized (this) {
            // Both checks matter: a down that missed leaves touchedGrapePoint null, and onActionUp
            // resets the index to -1 without clearing touchedGrapePoint.
            if (touchedGrapePoint != null && indexOfTouchedGrape != -1) {
                listOfGrape.get(indexOfTouchedGrape).x = (int) motionEvent.getX();
                listOfGrape.get(indexOfTouchedGrape).y = (int) motionEvent.getY();
            }
        }
    }

    @Override
    public void onActionUp(MotionEvent motionEvent) {
        super.onActionUp(motionEvent);
        isUserLiftedTouch = false;
        // touchedGrapePoint is left unchanged; the reset index alone blocks further moves.
        indexOfTouchedGrape = -1;
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        drawLogo(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerPointF.x = w / 2f;
        centerPointF.y = h / 2f;

        synchronized (this) {
            // The layout is rebuilt only when no circle is held, so a resize in the middle of a
            // drag keeps the current positions.
            if(!isUserLiftedTouch && indexOfTouchedGrape == -1)
                generateListOfGrapesPoint(getWidth() / 2, getHeight() / 2);
        }
    }

    public void resetLogo() {
        // Restores the default layout for the current size and discards dragged positions; the
        // locking happens inside generateListOfGrapesPoint.
        generateListOfGrapesPoint(getWidth() / 2, getHeight() / 2);
    }


}
