package com.stripe.android.paymentsheet.ui;

import android.view.View;

import com.soltator.activities.SearchWineActivity;

import results.ResultsPresentation;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target picks the action.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public a_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 9: {
                // SearchWineActivity: the full results presentation.
                SearchWineActivity activity = (SearchWineActivity) target;
                activity.onPresentationSelected(activity.fullSwitcher, ResultsPresentation.Type.FULL);
                return;
            }
            case 20: {
                // OrderSummaryBaseActivity: "Continue with" a method not ready to pay opens the
                // payment form (its address and card steps); a ready one places the order (case 15).
                ((com.soltator.checkout.activities.OrderSummaryBaseActivity) target).resetPaymentForm();
                return;
            }
            case 25: {
                // FriendListItemAdapter's follow-request button: once signed in, the request is
                // asked for or withdrawn.
                app.market.listeners.FriendListItemAdapter adapter = (app.market.listeners.FriendListItemAdapter) target;
                app.util2.LoginGate.requireLogin(adapter.context, new app.listeners2.UiEventListener(adapter));
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action);
        }
    }
}
