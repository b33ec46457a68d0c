/*
 * Draws a frosted-glass circle with a bottle image cropped into a cap shape on top. Each time the
 * activity's decor view is about to draw, the pre-draw listener renders the window content behind
 * this view into a quarter-size bitmap and blurs it with RenderScript. onDraw then clips that blur
 * to a circle, outlines the circle and draws the cap bitmap. The cap bitmap is built by
 * renderBottleCap from the placeholder or from a Picasso-loaded bottle image. onSizeChanged
 * allocates every working bitmap, so it must run before onDraw or the listener can use them.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class BottleCapView extends View {

    /**
     * One preallocated exception that draw throws to cut off the decor view's traversal once it
     * reaches this view during a capture. The pre-draw listener catches it.
     */
    private static final StopException STOP_EXCEPTION;

    static {
        STOP_EXCEPTION = new StopException();
    }

    private static final String TAG = BottleCapView.class.getSimpleName();
    /**
     * The background is captured at a quarter of the view's resolution. For example, a 400x200
     * view gives 100x50 bitmaps to blur, and onDraw scales them back up by 4.
     */
    private static final float DOWNSAMPLE_FACTOR = 4f;
    @SuppressWarnings("FieldCanBeLocal")
    private RenderScript rs;
    private final Paint mask = new Paint();
    private final Paint srcIn = new Paint();
    private final Canvas backgroundCanvas = new Canvas();
    private final Canvas bottleCapLayerCanvas = new Canvas();
    private final Canvas bottleCapCanvas = new Canvas();
    /**
     * Vertical shift in pixels, applied to both the glass circle and the cap bitmap.
     */
    private int bottleCapOffset;
    private Bitmap bottleCapLayer;
    private Bitmap bottleCapMasked;
    private final Paint whiteLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Picasso keeps only a weak reference to a Target, so this list holds the targets strongly
     * until their loads complete.
     */
    private final List<Target> targets = new ArrayList<>();
    private Bitmap bottle;
    private Bitmap bitmapToBlur;
    private Bitmap blurredBitmap;
    private View decorView;
    private Bitmap circleMask;
    private final Canvas circleMaskCanvas = new Canvas();
    /**
     * isRendering marks this instance as capturing. The static RENDERING_COUNT counts captures
     * across all instances, so every BottleCapView can skip drawing while any of them captures.
     */
    private boolean isRendering;
    private static int RENDERING_COUNT;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // No need to update if the view is not visible
            if (decorView == null || !BottleCapView.this.isShown()) {
                return true;
            }
            int[] locationOnScreen = new int[2];
            decorView.getLocationOnScreen(locationOnScreen);
            // x and y are this view's position relative to the decor view. For example, a decor at
            // (0,0) and this view at (40,120) give translate(-40,-120), so the region under the
            // view lands at the bitmap origin. Because scale is applied first, the translation is
            // in full-size pixels.
            int x = -locationOnScreen[0];
            int y = -locationOnScreen[1];

            BottleCapView.this.getLocationOnScreen(locationOnScreen);
            x += locationOnScreen[0];
            y += locationOnScreen[1];

            // Draw the actual background.
            backgroundCanvas.setBitmap(bitmapToBlur);
            backgroundCanvas.scale(1 / DOWNSAMPLE_FACTOR, 1 / DOWNSAMPLE_FACTOR);
            backgroundCanvas.translate(-x, -y);
            // The flags are set before decorView.draw so that this view's draw throws and the
            // other instances return instead of drawing themselves into the background.
            isRendering = true;
            RENDERING_COUNT++;
            try {
                decorView.draw(backgroundCanvas);
            } catch (Error | StopException ignored) {
            } finally {
                isRendering = false;
                RENDERING_COUNT--;
            }
            // The blurred result is only read later, in onDraw.
            blur(bitmapToBlur, blurredBitmap);
            return true;
        }
    };

    //region Constructors

    public BottleCapView(Context context) {
        super(context);
        init();
    }

    public BottleCapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottleCapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //endregion

    //region Public

    public static class StopException extends RuntimeException {
        private StopException() {
        }
    }

    /**
     * Vector drawables have no backing bitmap, so they are rasterised at their intrinsic size. Any
     * other drawable is cast to BitmapDrawable.
     */
    private Bitmap getBitmapFromRes(int resId) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
        if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            return getBitmapFromVectorDrawable(drawable);
        } else {
            return ((BitmapDrawable) drawable).getBitmap();
        }
    }

    /**
     * Wraps both bitmaps in Allocations, runs the blur intrinsic with radius 4 in downsampled
     * pixels (about 16 view pixels), then copies the result back into bitmapOutput. The two
     * bitmaps must be the same size, which onSizeChanged guarantees. When rs is null, nothing
     * happens and bitmapOutput keeps its old content.
     */
    public void blur(Bitmap bitmapOriginal, Bitmap bitmapOutput) {
        if (rs != null) {
            Allocation input = Allocation.createFromBitmap(rs, bitmapOriginal, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_GRAPHICS_TEXTURE);
            Allocation output = Allocation.createFromBitmap(rs, bitmapOutput);

            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());

            script.setRadius(4f);
            script.setInput(input);
            script.forEach(output);

            output.copyTo(bitmapOutput);
            input.destroy();
            output.destroy();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Abort drawing of this view while it is capturing the background behind it
        if (isRendering) {
            throw STOP_EXCEPTION;
        }
        if (RENDERING_COUNT > 0) {
            return;
        }
        super.draw(canvas);
    }

    /**
     * Unwraps at most four ContextWrapper layers to find the Activity. When none is found it
     * returns null, and the view then never captures or blurs.
     */
    public View getActivityDecorView() {
        Context context = getContext();
        int i = 0;
        while (!(context instanceof Activity) && context instanceof ContextWrapper && i < 4) {
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }

        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        } else {
            return null;
        }
    }

    /**
     * On success, the loaded image replaces the bottle and the cap is rebuilt and redrawn only if
     * the view is shown. On failure, the current bottle stays. Each call adds a target to the
     * list.
     */
    public void loadBottleUri(Uri uri) {
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                bottle = bitmap;
                if (isShown()) {
                    renderBottleCap();
                    invalidate();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };
        targets.add(target);
        Picasso.get().load(uri).into(target);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // rs is null here after a detach has destroyed it, so reattaching creates a new one.
        if (rs == null) {
            try {
                rs = RenderScript.create(getContext());
            } catch (Exception e) {
                // Without RenderScript the background is simply not blurred
            }
        }
        // The listener goes on the decor view's tree so it fires for every window frame, not only
        // for this view. onDetachedFromWindow removes it.
        decorView = getActivityDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (rs != null) {
            rs.destroy();
            rs = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        circleMaskCanvas.setBitmap(circleMask);
        // The radius leaves the offset as margin. For example, width 400 and offset 45 give a
        // circle of radius 155 centred at (200, h/2+45).
        int radius = getWidth() / 2 - bottleCapOffset;
        circleMaskCanvas.drawCircle(getWidth() / 2, getHeight() / 2 + bottleCapOffset, radius, mask);
        if (blurredBitmap != null) {
            // The circle is painted black first, then the blur is drawn with SRC_IN, which keeps
            // it only where the circle already has pixels. The scale by 4 stretches the
            // quarter-size blur back to the full view size.
            circleMaskCanvas.scale(DOWNSAMPLE_FACTOR, DOWNSAMPLE_FACTOR);
            circleMaskCanvas.drawBitmap(blurredBitmap, 0, 0, srcIn);
            canvas.drawBitmap(circleMask, 0, 0, null);
        }
        // The outline's radius is based on the height, so it matches the glass circle only when
        // the view is square.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 + bottleCapOffset, getHeight() / 2 - bottleCapOffset, whiteLine);
        canvas.drawBitmap(bottleCapMasked, 0, bottleCapOffset, null);
        // Schedules a redraw every second, so the glass keeps refreshing even when nothing else
        // invalidates the view.
        postInvalidateDelayed(1000L);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All four bitmaps are reallocated on each size change, and the cap is rebuilt at the new
        // width.
        circleMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bottleCapLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapToBlur = Bitmap.createBitmap(
                (int) (w / DOWNSAMPLE_FACTOR),
                (int) (h / DOWNSAMPLE_FACTOR),
                Bitmap.Config.ARGB_8888);
        blurredBitmap = Bitmap.createBitmap(
                (int) (w / DOWNSAMPLE_FACTOR),
                (int) (h / DOWNSAMPLE_FACTOR),
                Bitmap.Config.ARGB_8888);

        renderBottleCap();
    }

    //endregion

    //region Private

    private void init() {
        // init runs from each constructor, so a usable placeholder bottle exists before any load
        // or size change.
        setDrawingCacheEnabled(true);
        try {
            rs = RenderScript.create(getContext());
        } catch (Exception e) {
            // Without RenderScript the background is simply not blurred
        }
        mask.setColor(Color.BLACK);
        whiteLine.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        whiteLine.setStrokeWidth(2.0f);
        whiteLine.setStyle(Paint.Style.STROKE);
        bottleCapOffset = Util.dpToPx(getContext(), 15f);
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        bottle = getBitmapFromRes(R.drawable.bottle_placeholder);
    }

    /**
     * Rasterises the drawable at its intrinsic width and height, which must both be positive for
     * createBitmap.
     */
    private static Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void renderBottleCap() {
        // Scales the bottle to half the view width. For example, view width 400 and bottle width
        // 800 give scale 0.25, a 200-pixel-wide bitmap, drawn at x=100 so it is centred.
        float scale = (getWidth() / (float) bottle.getWidth()) / 2;
        Bitmap tmpBottleCap = Bitmap.createScaledBitmap(
                bottle,
                (int) (bottle.getWidth() * scale),
                (int) (bottle.getHeight() * scale),
                true);

        bottleCapLayerCanvas.setBitmap(bottleCapLayer);
        bottleCapLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bottleCapLayerCanvas.drawBitmap(tmpBottleCap, tmpBottleCap.getWidth() / 2, 0, null);
        // At its own size the scaled bitmap is the bottle itself, which stays.
        if (tmpBottleCap != bottle) {
            tmpBottleCap.recycle();
        }

        // The mask is the top-half rectangle plus a circle of radius width/2 - offset around the
        // centre. The result is a cap shape: a flat top and a rounded bottom. SRC_IN then keeps
        // the bottle layer only inside that shape.
        bottleCapMasked = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bottleCapCanvas.setBitmap(bottleCapMasked);
        bottleCapCanvas.drawRect(0, 0, getWidth(), getHeight() / 2, mask);
        int rad = getWidth() / 2 - bottleCapOffset;
        bottleCapCanvas.drawCircle(getWidth() / 2, getHeight() / 2, rad, mask);
        bottleCapCanvas.drawBitmap(bottleCapLayer, 0, 0, srcIn);
    }

    //endregion
}
