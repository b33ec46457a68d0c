/*
 * Runs a drawing loop on its own thread for as long as the view's surface exists.
 * onSurfaceTextureAvailable starts the thread, which locks the canvas, lets the subclass draw,
 * posts the frame and sleeps for the rest of the frame time. onSurfaceTextureDestroyed clears the
 * shared renderThread field and interrupts the thread. The loop ends once it sees that the field
 * no longer points at itself. Touch events are routed to three hooks that subclasses can override.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * A TextureView that redraws itself on its own render thread at a set frame rate while its surface
 * is available, and hands touches to onActionDown / onActionMove / onActionUp. Subclasses draw a
 * frame in onRenderThreadDraw.
 */
public abstract class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /** Colour the subclass clears each frame with. */
    public int backgroundColor;
    /**
     * Volatile because the UI thread sets it while the render thread reads it every frame.
     */
    public volatile float frameRate = 30f;
    private volatile Thread renderThread;

    public BaseTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /** Frames per second of the render thread. */
    public void setFrameRate(float frameRate) {
        // Zero, negative or NaN rates become 1 frame per second, which keeps the frame time in
        // renderLoop finite.
        this.frameRate = frameRate > 0 ? frameRate : 1f;
    }

    /** Draws one frame on the render thread. */
    public abstract void onRenderThreadDraw(Canvas canvas);

    public void onActionDown(MotionEvent motionEvent) {
    }

    public void onActionMove(MotionEvent motionEvent) {
    }

    public void onActionUp(MotionEvent motionEvent) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                // Consuming ACTION_DOWN is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also ends through onActionUp, so subclasses see every gesture
            // close.
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Thread thread = new Thread(this::renderLoop, "TextureViewRender");
        renderThread = thread;
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Thread thread = renderThread;
        renderThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void renderLoop() {
        Thread self = Thread.currentThread();
        // The identity check stops an old loop once a newer thread has replaced it in
        // renderThread.
        while (renderThread == self && !self.isInterrupted()) {
            long start = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                canvas = lockCanvas();
                if (canvas != null) {
                    onRenderThreadDraw(canvas);
                }
            } finally {
                if (canvas != null) {
                    try {
                        unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException ignored) {
                        // The surface went away while drawing.
                    }
                }
            }
            // Sleeps for what is left of the frame budget. At 30 fps the budget is 33 ms, so a 10
            // ms draw leaves a 23 ms sleep. A draw that takes longer than the budget starts the
            // next frame at once.
            long wait = (long) (1000f / frameRate) - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread at once.
                    return;
                }
            }
        }
    }
}
