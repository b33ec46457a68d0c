/*
 * Reacts to the outcome of a Google Pay setup check for the quantity picker: on success it swaps
 * the cancel control for a Google Pay button whose debounced click starts the payment flow, and on
 * failure nothing changes.
 */
package app.discovery;

import android.view.View;

import app.core.DebouncedClickListener;
import app.listeners2.MultiActionListener;
import checkout.CheckoutNavigator;
import com.soltator.fragments.QuantityPickerFragment;

public class GooglePaySetupCallback implements CheckoutNavigator.Callback {
    public final QuantityPickerFragment fragment;
    public final Boolean googlePayEnabled;

    public GooglePaySetupCallback(QuantityPickerFragment fragment, Boolean googlePayEnabled) {
        this.fragment = fragment;
        this.googlePayEnabled = googlePayEnabled;
    }

    @Override
    public void onSuccess() {
        fragment.binding.googlePay.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the cancel view's layout space, so surrounding views do not shift.
        fragment.binding.cancel.setVisibility(View.INVISIBLE);

        fragment.binding.googlePay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Here this is the debounced click listener, not the callback.
                CheckoutNavigator.startGooglePay(fragment.getActivity(), fragment.countryCode, new MultiActionListener(this, googlePayEnabled, 8));
            }
        });
    }

    @Override
    public void onFailure() {
    }
}
