package app.util2;

import java.util.Currency;
import java.util.Locale;

import app.network2.ApiProvider;

/**
 * The currency of the user's market, from the country setting ("us" gives USD); the explore
 * queries send it as currency_code.
 */
public final class LocaleCode {

    private LocaleCode() {
    }

    /** The market's currency, or null when the country has none. */
    public static Currency getCurrency() {
        try {
            return Currency.getInstance(new Locale("", ApiProvider.getCountryCode().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The market's currency code ("USD"), or null. */
    public static String getCurrent() {
        Currency currency = getCurrency();
        return currency != null ? currency.getCurrencyCode() : null;
    }
}
