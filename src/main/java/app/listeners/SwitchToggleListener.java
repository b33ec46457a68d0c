/*
 * Checked-change handler for two screens, chosen by kind. Kind 0 on the review screen: checking
 * hides the keyboard and shows the options, while unchecking shows the keyboard for the note field
 * and hides the options. Any other kind on the billing screen hides the address form when checked,
 * shows it otherwise, and logs the switch.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.checkout.activities.BillingAddressActivity;

public final class SwitchToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    /**
     * The target is stored as Object and cast in onCheckedChanged, so its real type must match the
     * kind.
     */
    public SwitchToggleListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                ReviewActivity activity = (ReviewActivity) this.target;
                if (z) {
                    activity.hideKeyboard();
                    activity.optionsContainer.setVisibility(View.VISIBLE);
                    return;
                }
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.noteInput, 0);
                // INVISIBLE keeps the options' space in the layout, unlike the GONE used for the
                // billing form.
                activity.optionsContainer.setVisibility(View.INVISIBLE);
                return;
            default:
                BillingAddressActivity activity2 = (BillingAddressActivity) this.target;
                if (z) {
                    activity2.binding.billingAddressForm.setVisibility(View.GONE);
                } else {
                    activity2.binding.billingAddressForm.setVisibility(View.VISIBLE);
                }
                // Logged on every change, with z as the new switch state.
                checkout.CheckoutAnalytics.trackSwitch(activity2.checkoutData, analytics.Analytics.AnalyticsEvent.CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS, "Same as shipping address", z);
                return;
        }

    }
}
