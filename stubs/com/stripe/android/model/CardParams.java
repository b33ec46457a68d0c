// Stand-in for the Stripe Android SDK's com.stripe.android.model.CardParams (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A card as the user entered it.
 */
public class CardParams {
    public final String number;
    public final int expMonth;
    public final int expYear;
    public final String cvc;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
