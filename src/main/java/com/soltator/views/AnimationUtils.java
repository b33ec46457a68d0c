/*
 * Fades views in and out and swaps their text or images with a short fade, using each view's
 * ViewPropertyAnimator. Each call first cancels the view's running animation, so a new call
 * overrides a fade that is still in progress. The helper animated decides for each view whether to
 * fade. It applies the change at once when animations are turned off in the app or the view is not
 * attached to a window.
 */
package com.soltator.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;

/**
 * Short fades for showing, hiding and changing views. Without animations (setting or tests) the
 * change is applied at once.
 */
public final class AnimationUtils {
    /**
     * Full fade length in milliseconds. The text and image swaps spend half of it, 100 ms, fading
     * out and the other half fading back in.
     */
    public static final long DURATION = 200L;

    private AnimationUtils() {
    }

    private static boolean animated(View view) {
        return CoreApplication.areAnimationsEnabled() && view.isAttachedToWindow();
    }

    /** Fades the views in, making them visible. */
    public static void showView(View... views) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            // Cancelling drops the end action of a pending hide, so a view caught mid-fade is not
            // set GONE after it has been shown again.
            view.animate().cancel();
            // Nothing to do when the view is already fully shown. A view left at a lower alpha by
            // an interrupted fade falls through and is faded in again from 0.
            if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) {
                continue;
            }
            view.setVisibility(View.VISIBLE);
            if (animated(view)) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(DURATION).setListener(null);
            } else {
                view.setAlpha(1f);
            }
        }
    }

    /** Fades the views out, leaving them gone. */
    public static void hideView(View... views) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            view.animate().cancel();
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (animated(view)) {
                // Alpha goes back to 1 once the view is gone, so a later showView or a direct
                // setVisibility shows it opaque.
                view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** Fades the text out, changes it and fades it in again; the view ends visible. */
    public static void changeText(final TextView textView, final CharSequence text) {
        if (textView == null) {
            return;
        }
        // A hidden or non-animated view gets the new text at once and is then shown through
        // showView.
        if (!animated(textView) || textView.getVisibility() != View.VISIBLE) {
            textView.setText(text);
            showView(textView);
            return;
        }
        textView.animate().cancel();
        textView.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                textView.animate().alpha(1f).setDuration(DURATION / 2);
            }
        });
    }

    public static void changeText(TextView textView, int textRes) {
        if (textView != null) {
            changeText(textView, textView.getContext().getText(textRes));
        }
    }

    /** Fades the image out, changes it and fades it in again. */
    public static void changeImage(final ImageView imageView, final int imageRes) {
        if (imageView == null) {
            return;
        }
        if (!animated(imageView)) {
            imageView.setImageResource(imageRes);
            return;
        }
        imageView.animate().cancel();
        imageView.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(imageRes);
                imageView.animate().alpha(1f).setDuration(DURATION / 2);
            }
        });
    }
}
