// Stand-in for the Stripe Android SDK's com.stripe.android.view.ExpiryDateEditText (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;

import com.stripe.android.model.ExpirationDate;

import java.util.Calendar;

/**
 * The card expiry field ("MM/YY"). Once four digits are typed, a date that is not a month of this or
 * a later year is reported to the error message listener.
 */
public class ExpiryDateEditText extends StripeEditText {
    static final String INVALID_DATE_MESSAGE = "Your card's expiration date is invalid.";

    public ExpiryDateEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        setAfterTextChangedListener(text -> {
            boolean complete = text.replaceAll("\\D", "").length() == 4;
            showErrorMessage(complete && getValidatedDate() == null ? INVALID_DATE_MESSAGE : null);
        });
    }

    /** The typed month and year when they form a date that is not past, else null. */
    public ExpirationDate.Validated getValidatedDate() {
        String digits = getText().toString().replaceAll("\\D", "");
        if (digits.length() != 4) {
            return null;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = 2000 + Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        return new ExpirationDate.Validated(month, year);
    }
}
