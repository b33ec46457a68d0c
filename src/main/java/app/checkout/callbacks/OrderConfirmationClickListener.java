/*
 * Click handler for the order confirmation screen; any click on the view it is attached to calls
 * MentionUserAdapter.open with the confirmation activity.
 */
package app.checkout.callbacks;

import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import app.util2.MentionUserAdapter;
import android.view.View;

public final class OrderConfirmationClickListener implements View.OnClickListener {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationClickListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderConfirmationActivity confirmationActivity = this.activity;
        MentionUserAdapter.open(confirmationActivity);
    }
}
