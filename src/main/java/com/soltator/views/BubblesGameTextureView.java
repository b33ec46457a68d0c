/*
 * Runs a tap game on the inherited render loop at 60 frames per second. Each frame may spawn a
 * bubble below the bottom edge, then moves every bubble up and counts each one that leaves the top
 * as a miss. The game ends when misses reach MAX_MISSES. Taps arrive on the UI thread while frames
 * run on the render thread, so the bubble list, score, misses and gameOver are guarded by
 * synchronizing on the view. Listener calls are posted to the UI thread.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A small game: bubbles rise from the bottom, a tap pops one for a point, and the game is over once
 * MAX_MISSES bubbles have escaped at the top. resetGame starts a new game.
 */
public class BubblesGameTextureView extends BaseTextureView {
    public static final int MAX_MISSES = 3;

    /** Told about the game's progress, on the UI thread. */
    public interface OnGameStatusListener {
        void onScoreUpdated(int score);

        void onGameOver();

        void onGameStarted();
    }

    /** Told the final score when a game ends (on the UI thread). */
    public interface GameStatusCallback {
        void onGameOver(int score);
    }

    private static final class Bubble {
        float x;
        float y;
        float radius;
        float speed;
    }

    public final List<OnGameStatusListener> listeners = new ArrayList<>();
    /** Optional: told the final score at game over. */
    public GameStatusCallback gameStatusCallback;
    private final List<Bubble> bubbles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    public int score;
    public int misses;
    public boolean gameOver;
    /**
     * Frame counter for the spawn interval. It advances only while a game is running, and
     * resetGame does not reset it.
     */
    private int frame;

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubblesGameTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundColor = ContextCompat.getColor(getContext(), R.color.ruby_bold);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
        setFrameRate(60f);
    }

    public void addGameStatusListener(OnGameStatusListener listener) {
        listeners.add(listener);
    }

    /** Clears the board and starts over with a score of 0. */
    public void resetGame() {
        synchronized (this) {
            bubbles.clear();
            score = 0;
            misses = 0;
            gameOver = false;
        }
        post(() -> {
            for (OnGameStatusListener listener : listeners) {
                listener.onGameStarted();
                listener.onScoreUpdated(0);
            }
        });
    }

    @Override
    public void onActionDown(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        boolean popped = false;
        synchronized (this) {
            if (gameOver) {
                return;
            }
            Iterator<Bubble> iterator = bubbles.iterator();
            while (iterator.hasNext()) {
                Bubble bubble = iterator.next();
                float dx = x - bubble.x;
                float dy = y - bubble.y;
                // A tap counts as a hit when it falls within the bubble's radius, compared as
                // squares. A tap 40 px right of and 30 px below the centre is 50 px away, so it
                // pops a bubble of radius 50 or more. Only the first hit in the list is popped.
                if (dx * dx + dy * dy <= bubble.radius * bubble.radius) {
                    iterator.remove();
                    score++;
                    popped = true;
                    break;
                }
            }
        }
        if (popped) {
            // The score is copied so the posted runnable reports the value this tap produced.
            final int newScore = score;
            post(() -> {
                for (OnGameStatusListener listener : listeners) {
                    listener.onScoreUpdated(newScore);
                }
            });
        }
    }

    @Override
    public void onRenderThreadDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        boolean ended = false;
        synchronized (this) {
            if (!gameOver) {
                // A new bubble about twice a second, a little faster as the score grows.
                if (frame++ % Math.max(10, 30 - score) == 0 && width > 0) {
                    // A bubble spawns every Math.max(10, 30 - score) frames. That is every 30th
                    // frame at score 0, every 20th at score 10, and every 10th from score 20 on.
                    Bubble bubble = new Bubble();
                    // The radius is 30 to 69 px, and x keeps the bubble inside the width.
                    // Math.max(1, ...) keeps the range positive on a canvas narrower than the
                    // bubble. Each bubble starts just below the bottom edge.
                    bubble.radius = 30 + random.nextInt(40);
                    bubble.x = bubble.radius + random.nextFloat() * Math.max(1, width - 2 * bubble.radius);
                    bubble.y = height + bubble.radius;
                    // Speed is in pixels per frame: 3 to 7, plus a tenth of the score. For
                    // example, 3 to 7 becomes 5 to 9 at score 20.
                    bubble.speed = 3 + random.nextFloat() * 4 + score / 10f;
                    bubbles.add(bubble);
                }
                Iterator<Bubble> iterator = bubbles.iterator();
                while (iterator.hasNext()) {
                    Bubble bubble = iterator.next();
                    bubble.y -= bubble.speed;
                    // A miss is counted only once the whole bubble is above the top edge.
                    if (bubble.y + bubble.radius < 0) {
                        iterator.remove();
                        misses++;
                    }
                }
                if (misses >= MAX_MISSES) {
                    // ended is set only in the frame that ends the game, because later frames skip
                    // this block. So listeners hear onGameOver once per game.
                    gameOver = true;
                    ended = true;
                }
            }
            for (Bubble bubble : bubbles) {
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
            }
        }
        if (ended) {
            post(() -> {
                for (OnGameStatusListener listener : listeners) {
                    listener.onGameOver();
                }
                if (gameStatusCallback != null) {
                    gameStatusCallback.onGameOver(score);
                }
            });
        }
    }
}
