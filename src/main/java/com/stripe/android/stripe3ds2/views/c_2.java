package com.stripe.android.stripe3ds2.views;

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
            case 16:
                // ReviewActionsFragment2 placeData: the place picked for the review.
                // The share and place rows read the review view model: redraw them.
                ((app.discovery.ReviewActionsFragment2) target).adapter.notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
