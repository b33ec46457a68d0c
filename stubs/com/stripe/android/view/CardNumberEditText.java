// Stand-in for the Stripe Android SDK's com.stripe.android.view.CardNumberEditText (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.Context;

import com.stripe.android.model.CardBrand;

/**
 * The card number field; it knows the brand of the number typed so far.
 */
public class CardNumberEditText extends StripeEditText {
    public CardNumberEditText(Context context) {
        super(context);
    }

    public CardBrand getCardBrand() {
        return CardBrand.fromCardNumber(getText().toString());
    }
}
