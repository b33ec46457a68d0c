/*
 * Runs after each card number edit and sets the CVC input's length limit to fit the detected card
 * brand.
 */
package app.checkout.callbacks;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.StripeEditText;
import com.soltator.checkout.activities.BillingAddressActivity;

public final class CardNumberTextWatcher implements StripeEditText.AfterTextChangedListener {
    public final BillingAddressActivity activity;

    public CardNumberTextWatcher(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(String changed) {
        BillingAddressActivity billingActivity = this.activity;
        // American Express cards use a four-digit security code
        if (billingActivity.binding.cardInputWidget.getCardNumberEditText() != null && CardBrand.AmericanExpress == billingActivity.binding.cardInputWidget.getCardNumberEditText().getCardBrand()) {
            billingActivity.binding.cvcInput.setInputFilters(4);
        } else {
            // Any other brand, or no card number field, limits the CVC to three characters;
            // because this runs on every change, switching away from an American Express number
            // shrinks the limit back.
            billingActivity.binding.cvcInput.setInputFilters(3);
        }
    }
}
