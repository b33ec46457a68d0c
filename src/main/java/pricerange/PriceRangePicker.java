package pricerange;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.Currency;

import app.prices.PriceRangeStore;
import app.util2.LocaleCode;
import common.PriceUtils;
import soltator.web.app.R;

/**
 * The price step of the taste questionnaire (views price_range_min_value, price_range_max_value,
 * price_range_seek_bar): over the currency's usual range (PriceRangeStore; the given range
 * first), the bar sets the most the user pays for a bottle, from the range's minimum up. The
 * user's stored range is the starting point.
 */
public class PriceRangePicker {
    public final TextView minValue;
    public final TextView maxValue;
    public final SeekBar seekBar;
    public PriceRange priceRange;
    public String currencyCode;

    public PriceRangePicker(View root, PriceRange range) {
        minValue = root.findViewById(R.id.price_range_min_value);
        maxValue = root.findViewById(R.id.price_range_max_value);
        seekBar = root.findViewById(R.id.price_range_seek_bar);
        priceRange = range != null ? range : PriceRangeStore.getPriceRange();
        if (priceRange == null) {
            priceRange = new PriceRange();
        }
        if (priceRange.defaults == null) {
            // Without the backend's ranges: 0 to 100 of the market's currency.
            Range defaults = new Range();
            defaults.minimum = 0;
            defaults.maximum = 100;
            priceRange.defaults = defaults;
        }
        seekBar.setMax(PriceUtils.SCALE);
        Range chosen = priceRange.price_range != null ? priceRange.price_range : priceRange.defaults;
        seekBar.setProgress(PriceUtils.positionOfPrice(priceRange, chosen.maximum));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValues();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        showValues();
    }

    /** The currency of the prices: the given code, else the range's, else the market's. */
    public void setCurrencyCode(String code) {
        if (code == null) {
            if (priceRange.currency != null) {
                code = priceRange.currency.getCurrencyCode();
            } else {
                Currency market = LocaleCode.getCurrency();
                code = market != null ? market.getCurrencyCode() : "USD";
            }
        }
        currencyCode = code;
        showValues();
    }

    public String getCurrencyCode() {
        if (currencyCode == null) {
            setCurrencyCode(null);
        }
        return currencyCode;
    }

    public int getMinAmount() {
        return priceRange.defaults.minimum;
    }

    public int getMaxAmount() {
        return Math.max(getMinAmount(), Math.round(PriceUtils.priceAtPosition(priceRange, seekBar.getProgress())));
    }

    public void showValues() {
        Currency currency = null;
        try {
            currency = currencyCode != null ? Currency.getInstance(currencyCode) : priceRange.currency;
        } catch (IllegalArgumentException ignored) {
            // shown without a currency
        }
        minValue.setText(currency != null
                ? PriceUtils.formatPrice(getMinAmount(), currency, CoreApplication.locale, null) : String.valueOf(getMinAmount()));
        maxValue.setText(currency != null
                ? PriceUtils.formatPrice(getMaxAmount(), currency, CoreApplication.locale, priceRange) : String.valueOf(getMaxAmount()));
    }
}
