package com.stripe.android;

import androidx.lifecycle.Observer;

/**
 * The app's own LiveData observers that the build merged under this name (nothing of the payment
 * SDK); the number given with the target picks the action.
 */
public final class a_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 14:
                // ReviewActionsFragment2 callbackData: the review is saved; run the share targets, then the callback.
                app.discovery.ReviewActionsFragment2.onShareFinished((app.discovery.ReviewActionsFragment2) target,
                        (com.soltator.viewModels.ReviewViewModel.ReviewCallback) value);
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
