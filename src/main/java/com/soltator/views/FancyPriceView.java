/*
 * Formats an amount as currency in the device's default locale. For amounts with a fraction, it
 * removes the decimal separator and shrinks and raises the digits that followed it. Whole amounts
 * are formatted with no fraction digits and shown as plain text. Plain text is also shown when the
 * formatter is not a DecimalFormat or the separator is not found. The cart overload clears the
 * text when the cart or its total is null.
 */
package com.soltator.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * A price in the shop's currency with the cents set small and raised ("12⁵⁰ €"). Whole prices
 * show without cents.
 */
public class FancyPriceView extends AppCompatTextView {
    public static final float CENTS_SIZE = 0.6f;

    public FancyPriceView(Context context) {
        super(context);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(double amount, Currency currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        if (currency != null) {
            format.setCurrency(currency);
        }
        // Whole means the amount equals its nearest integer: 12.0 is whole, 12.5 is not.
        boolean whole = amount == Math.rint(amount);
        if (whole) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        String text = format.format(amount);
        if (whole || !(format instanceof DecimalFormat)) {
            setText(text);
            return;
        }
        char separator = ((DecimalFormat) format).getDecimalFormatSymbols().getMonetaryDecimalSeparator();
        // The last occurrence is taken, since the fraction digits follow the final separator.
        int start = text.lastIndexOf(separator);
        if (start < 0) {
            setText(text);
            return;
        }
        // The separator goes; the digits after it are the cents.
        int end = start + 1;
        // Stops at the first character after the cents that is not a digit, such as a trailing
        // currency symbol or space.
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        // Dropping the separator shifts later indexes down by one, so the span runs from start to
        // end - 1. For "$12.50", start is 3 and end is 6; the new text "$1250" gets its span over
        // 3 to 5, which is "50".
        SpannableString spannable = new SpannableString(text.substring(0, start) + text.substring(start + 1));
        spannable.setSpan(new SuperscriptSpan(), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(CENTS_SIZE), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    /** The cart's total. */
    public void setPrice(CartBackend cart) {
        if (cart == null || cart.total_amount == null) {
            reset();
            return;
        }
        setPrice(cart.total_amount.doubleValue(), cart.currency);
    }

    /** Shows no price (a recycled row before its price is known). */
    public void reset() {
        setText(null);
    }
}
