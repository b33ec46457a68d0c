/*
 * A button whose label is a string resource with a formatted price filled in. setPrice does all
 * the work, and the constructors only pass their arguments on to the platform button.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/**
 * A buy button that shows the price it buys at ("Buy for $12").
 */
public class BuyButton extends AppCompatButton {

    public BuyButton(Context context) {
        super(context);
    }

    public BuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(CheckoutPriceBackend price) {
        // The amount is formatted with its currency and the app-wide locale held by
        // CoreApplication. price must not be null, because its fields are read directly.
        String amount = TextUtils.avgPriceFormatter(price.amount, price.currency, CoreApplication.locale, true);
        // The formatted amount fills the placeholder of the engagement_buy_price string.
        setText(getContext().getString(soltator.web.app.R.string.engagement_buy_price, amount));
    }
}
