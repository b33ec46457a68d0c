package com.stripe.android;

import androidx.lifecycle.Observer;

/**
 * The app's own LiveData observers that the build merged under this name (nothing of the payment
 * SDK); the number given with the target picks the action.
 */
public final class b_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 11:
                // ReviewActionsFragment2 ratingFlagsData: a share target was turned on or off.
                // The share and place rows read the review view model: redraw them.
                ((app.discovery.ReviewActionsFragment2) target).adapter.notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
