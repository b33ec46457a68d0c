// Stand-in for the Stripe Android SDK's com.stripe.android.view.CvcEditText (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;

/**
 * The card security code field: digits only.
 */
public class CvcEditText extends StripeEditText {
    public CvcEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
