package common;

import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.Locale;

/**
 * Prices of the price range slider: its 0..SCALE positions span the currency's default range.
 */
public final class PriceUtils {
    /** The slider's last position (the range's maximum). */
    public static final int SCALE = 100;

    private PriceUtils() {
    }

    /** The price at a slider position. */
    public static float priceAtPosition(PriceRange range, int position) {
        float min = range.defaults != null ? range.defaults.minimum : 0;
        float max = range.defaults != null ? range.defaults.maximum : 0;
        int clamped = Math.max(0, Math.min(SCALE, position));
        return min + (max - min) * clamped / SCALE;
    }

    /** The slider position of a price. */
    public static int positionOfPrice(PriceRange range, float price) {
        float min = range.defaults != null ? range.defaults.minimum : 0;
        float max = range.defaults != null ? range.defaults.maximum : 0;
        if (max <= min) {
            return 0;
        }
        return Math.max(0, Math.min(SCALE, Math.round((price - min) * SCALE / (max - min))));
    }

    /** The price in the currency ("$25"); the range's maximum reads as "$100+" (or more). */
    public static String formatPrice(double price, Currency currency, Locale locale, PriceRange range) {
        String text = TextUtils.avgPriceFormatter(price, currency, locale, true);
        if (range != null && range.defaults != null && price >= range.defaults.maximum) {
            text = text + "+";
        }
        return text;
    }
}
