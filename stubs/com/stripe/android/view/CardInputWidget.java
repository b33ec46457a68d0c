// Stand-in for the Stripe Android SDK's com.stripe.android.view.CardInputWidget (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stripe's one-line card form.
 */
public class CardInputWidget extends LinearLayout {
    private final CardNumberEditText cardNumberEditText;

    public CardInputWidget(Context context) {
        super(context);
        cardNumberEditText = new CardNumberEditText(context);
        addView(cardNumberEditText);
    }

    public CardNumberEditText getCardNumberEditText() {
        return cardNumberEditText;
    }
}
