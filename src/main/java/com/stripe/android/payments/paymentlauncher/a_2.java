package com.stripe.android.payments.paymentlauncher;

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
                // ReviewActionsFragment2 intentData: a screen a row asked for (a place or price picker).
                if (value != null) {
                    ((app.discovery.ReviewActionsFragment2) target).startActivity((android.content.Intent) value);
                }
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
