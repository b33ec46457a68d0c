// Stand-in for the Stripe Android SDK's com.stripe.android.view.StripeEditText (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A text field of Stripe's card form that reports each change of its text.
 */
public class StripeEditText extends EditText {
    /** Told the field's text after every change. */
    public interface AfterTextChangedListener {
        void onTextChanged(String text);
    }

    /** Shows or clears (null) the field's error message, for example in the surrounding layout. */
    public interface ErrorMessageListener {
        void displayErrorMessage(String message);
    }

    private AfterTextChangedListener afterTextChangedListener;
    private ErrorMessageListener errorMessageListener;

    public StripeEditText(Context context) {
        super(context);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.afterTextChangedListener = listener;
    }

    public void setErrorMessageListener(ErrorMessageListener listener) {
        this.errorMessageListener = listener;
    }

    /** Tells the error message listener the message to show, or null to clear it. */
    protected void showErrorMessage(String message) {
        if (errorMessageListener != null) {
            errorMessageListener.displayErrorMessage(message);
        }
    }
}
