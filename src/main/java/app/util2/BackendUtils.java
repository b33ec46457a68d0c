package app.util2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import soltator.web.app.R;

/**
 * Price highlights of a wine from what is stored about it (its market price, median and
 * ratings), for the wine rows of a mixed case (LoadVintagePricesRunnable / BindPricesRunnable),
 * and small helpers of the wine page's price parts.
 */
public final class BackendUtils {
    /** Flags of the "value for money" popup's start (none). */
    public static final int DEFAULT_FLAGS = 0;
    /** Ratings that make a wine "top rated": an average of at least this ... */
    public static final float TOP_RATING = 4.2f;
    /** ... from at least this many ratings. */
    public static final int TOP_RATING_COUNT = 50;

    private BackendUtils() {
    }

    /** Something to run against a screen once it is there. */
    public interface Action {
        void run(Activity activity);
    }

    /** Runs the action on the activity unless it is closing. */
    public static void perform(Activity activity, Action action) {
        if (activity != null && action != null && !activity.isFinishing()) {
            action.run(activity);
        }
    }

    /** What the "value for money" popup explains: the style, the rating, the price and the usual price. */
    public static class PriceInfo {
        public WineStyle wineStyle;
        public float rating;
        public String price;
        public String usualPrice;
    }

    /** One highlight: its badge, text and background colour. */
    public static class Entry {
        public final int iconRes;
        public final CharSequence text;
        public final int backgroundColorRes;

        public Entry(int iconRes, CharSequence text, int backgroundColorRes) {
            this.iconRes = iconRes;
            this.text = text;
            this.backgroundColorRes = backgroundColorRes;
        }
    }

    /** A style median can be compared with the wine: both it and the wine's market price are known. */
    public static boolean hasMedianPrice(Vintage vintage, StyleMedianPriceBackend median) {
        if (vintage == null || median == null) {
            return false;
        }
        PriceAvailability availability = vintage.getPriceAvailability();
        return availability != null && availability.getMarketPrice() != null && availability.getCurrency() != null;
    }

    /**
     * The wine's highlights, best first: a discount on its market price, a market price below the
     * wine's median, and top ratings. Empty when nothing stands out.
     */
    public static ArrayList<Entry> buildEntries(Resources resources, Vintage vintage, StyleMedianPriceBackend styleMedian) {
        ArrayList<Entry> entries = new ArrayList<>();
        if (vintage == null) {
            return entries;
        }
        PriceAvailability availability = vintage.getPriceAvailability();
        MarketPrice marketPrice = availability != null ? availability.getMarketPrice() : null;
        Currency currency = availability != null ? availability.getCurrency() : null;
        if (marketPrice != null && currency != null) {
            float amount = marketPrice.getAmount();
            float was = marketPrice.getDiscounted_from();
            if (was > amount && amount > 0) {
                int percent = Math.round((1f - amount / was) * 100f);
                if (percent > 0) {
                    entries.add(new Entry(R.drawable.ic_discount_sticker_24dp,
                            resources.getString(R.string.highlight_discount, percent, format(was, currency)), R.color.cash_light));
                }
            }
            Median median = availability.getMedian();
            if (median != null && median.getAmount() > 0 && amount > 0 && amount < median.getAmount()) {
                entries.add(new Entry(R.drawable.ic_handpicked_16dp,
                        resources.getString(R.string.highlight_below_median, format(median.getAmount(), currency)), R.color.casetta_light));
            }
        }
        VintageStatistics statistics = vintage.getLocal_statistics();
        if (statistics != null && statistics.getRatings_average() != null && statistics.getRatings_count() != null
                && statistics.getRatings_average() >= TOP_RATING && statistics.getRatings_count() >= TOP_RATING_COUNT) {
            entries.add(new Entry(R.drawable.ic_winner_16dp,
                    resources.getString(R.string.highlight_top_rated,
                            String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()),
                            statistics.getRatings_count()), R.color.golden_light));
        }
        return entries;
    }

    /** Shows a highlight: badge, text and the background's colour. */
    public static void bindEntry(Activity activity, Entry entry, ImageView badge, TextView message, View background) {
        if (activity == null || entry == null) {
            return;
        }
        badge.setImageResource(entry.iconRes);
        message.setText(entry.text);
        background.setBackgroundColor(ContextCompat.getColor(activity, entry.backgroundColorRes));
    }

    private static String format(float amount, Currency currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(currency);
        return format.format(amount);
    }
}
