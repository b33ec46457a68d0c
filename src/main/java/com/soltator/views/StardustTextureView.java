package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The twinkling "stardust" behind the taste profile and the match explanation: small stars that
 * fade in and out at their own pace. startAnimation starts (or restarts) the twinkle; revealStars
 * lets the stars appear in a circle growing from the middle of another view.
 */
public class StardustTextureView extends BaseTextureView {
    public static final int STAR_COUNT = 60;
    public static final long REVEAL_MILLIS = 800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float[] starX = new float[0];
    private float[] starY = new float[0];
    private float[] starSize = new float[0];
    private float[] starPhase = new float[0];
    private float[] starSpeed = new float[0];
    private int starWidth;
    private int starHeight;
    private volatile long animationStart = System.currentTimeMillis();
    /** Where the stars are revealed from, and since when (0: all shown). */
    private volatile float revealX;
    private volatile float revealY;
    private volatile long revealStart;

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StardustTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOpaque(false);
        paint.setColor(Color.WHITE);
        setFrameRate(30f);
    }

    /** Starts the twinkle again from its first frame. */
    public static void startAnimation(StardustTextureView view) {
        if (view != null) {
            view.animationStart = System.currentTimeMillis();
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Lets the stars appear in a circle growing from the middle of the anchor view. */
    public void revealStars(View anchor) {
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        anchor.getLocationInWindow(other);
        revealX = other[0] - own[0] + anchor.getWidth() / 2f;
        revealY = other[1] - own[1] + anchor.getHeight() / 2f;
        revealStart = System.currentTimeMillis();
        setVisibility(View.VISIBLE);
    }

    private synchronized void makeStars(int width, int height) {
        starWidth = width;
        starHeight = height;
        starX = new float[STAR_COUNT];
        starY = new float[STAR_COUNT];
        starSize = new float[STAR_COUNT];
        starPhase = new float[STAR_COUNT];
        starSpeed = new float[STAR_COUNT];
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < STAR_COUNT; i++) {
            starX[i] = random.nextFloat() * width;
            starY[i] = random.nextFloat() * height;
            starSize[i] = (0.5f + random.nextFloat() * 1.5f) * density;
            starPhase[i] = random.nextFloat() * (float) (2 * Math.PI);
            starSpeed[i] = 0.5f + random.nextFloat() * 2f;
        }
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (width != starWidth || height != starHeight) {
            makeStars(width, height);
        }
        long now = System.currentTimeMillis();
        float seconds = (now - animationStart) / 1000f;
        float revealRadius = Float.MAX_VALUE;
        if (revealStart > 0) {
            float progress = Math.min(1f, (now - revealStart) / (float) REVEAL_MILLIS);
            revealRadius = progress >= 1f ? Float.MAX_VALUE : progress * (float) Math.hypot(width, height);
        }
        synchronized (this) {
            for (int i = 0; i < starX.length; i++) {
                if (revealRadius != Float.MAX_VALUE
                        && Math.hypot(starX[i] - revealX, starY[i] - revealY) > revealRadius) {
                    continue;
                }
                // Each star twinkles between a fifth of and full brightness.
                float brightness = 0.6f + 0.4f * (float) Math.sin(starPhase[i] + seconds * starSpeed[i]);
                paint.setAlpha((int) (255 * Math.max(0.2f, brightness)));
                canvas.drawCircle(starX[i], starY[i], starSize[i], paint);
            }
        }
    }
}
