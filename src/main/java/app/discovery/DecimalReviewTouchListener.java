/*
 * Forwards touches that land on the decimal review fragment's overlay to the chip or the search
 * input beneath them, but only while the fragment is not expanded.
 */
package app.discovery;

import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.SearchBinding;
import com.google.android.material.chip.Chip;
import com.soltator.fragments.DecimalReviewFragment;

public final class DecimalReviewTouchListener implements View.OnTouchListener {
    public final DecimalReviewFragment fragment;

    public DecimalReviewTouchListener(DecimalReviewFragment decimalReviewFragment) {
        this.fragment = decimalReviewFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DecimalReviewFragment decimalReviewFragment = this.fragment;
        if (decimalReviewFragment.isExpanded) {
            // Returning false leaves the event unconsumed, so normal touch handling applies while
            // expanded.
            return false;
        }
        // A copy is forwarded rather than the framework's event; the chip is tested first, so a
        // touch inside both views goes to the chip.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (decimalReviewFragment.isTouchInside(view, obtain, (Chip) decimalReviewFragment.binding.frame)) {
            ((Chip) decimalReviewFragment.binding.frame).dispatchTouchEvent(obtain);
        } else if (decimalReviewFragment.isTouchInside(view, obtain, ((SearchBinding) decimalReviewFragment.binding.coordinator).input)) {
            ((SearchBinding) decimalReviewFragment.binding.coordinator).input.dispatchTouchEvent(obtain);
        }
        // The touch is consumed even when it hits neither view.
        return true;
    }
}
