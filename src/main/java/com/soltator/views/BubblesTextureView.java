package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.Random;

/**
 * Decorative background of the market bands: soft bubbles in the colours of a scheme, drawn
 * once the view's surface is ready and again when the scheme changes. A long press opens the bubble game.
 */
public class BubblesTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Colour schemes of the bands (background, then bubble colours). */
    public enum Scheme {
        RUBY(0xFFF8E9EC, 0xFFB0213F, 0xFFD9667E),
        CASH(0xFFEAF4EE, 0xFF2E7D4F, 0xFF77B98F),
        CASETTA(0xFFF3ECF6, 0xFF7B3F8E, 0xFFB48AC2),
        GOLDEN(0xFFFBF4E4, 0xFFC99A2E, 0xFFE6C677),
        GRAPEVINE(0xFFEFF1E6, 0xFF5E6B2A, 0xFFA3AE6A),
        BARREL(0xFFF4EDE6, 0xFF8A5A33, 0xFFC49A74);

        public final int background;
        public final int[] bubbles;

        Scheme(int background, int... bubbles) {
            this.background = background;
            this.bubbles = bubbles;
        }
    }

    public Scheme scheme = Scheme.RUBY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubblesTextureView(Context context) {
        this(context, null);
    }

    public BubblesTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
        // The store page's easter egg: a long press on the bubbles opens the bubble game.
        setOnLongClickListener(view -> {
            view.getContext().startActivity(new android.content.Intent(view.getContext(),
                    com.soltator.activities.ActivityProjectOrange.class).putExtra("from_bubble_texture_view", true));
            return true;
        });
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme != null ? scheme : Scheme.RUBY;
        draw();
    }

    /** Draws the bubbles; the same scheme always gives the same picture. */
    public void draw() {
        if (!isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(scheme.background);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Random random = new Random(scheme.ordinal());
            for (int i = 0; i < 12; i++) {
                paint.setColor(scheme.bubbles[i % scheme.bubbles.length]);
                paint.setAlpha(40 + random.nextInt(60));
                float radius = (0.05f + random.nextFloat() * 0.15f) * Math.max(width, height);
                canvas.drawCircle(random.nextFloat() * width, random.nextFloat() * height, radius, paint);
            }
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        draw();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        draw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
