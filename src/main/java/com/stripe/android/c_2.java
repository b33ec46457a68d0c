package com.stripe.android;

import androidx.lifecycle.Observer;

/**
 * The app's own LiveData observers that the build merged under this name (nothing of the payment
 * SDK); the number given with the target picks the action.
 */
public final class c_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 11: {
                // DecimalReviewFragment ratingData: the rating chip shows the rating (3.7), or nothing yet.
                com.soltator.fragments.DecimalReviewFragment fragment = (com.soltator.fragments.DecimalReviewFragment) target;
                ((com.google.android.material.chip.Chip) fragment.binding.frame).setText(value != null
                        ? com.soltator.fragments.DecimalRatingFragment.formatRating((Float) value) : null);
                return;
            }
            case 12:
                // ReviewActionsFragment2 isNewRating: a new rating or the edit of a saved one.
                // The share and place rows read the review view model: redraw them.
                ((app.discovery.ReviewActionsFragment2) target).adapter.notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
