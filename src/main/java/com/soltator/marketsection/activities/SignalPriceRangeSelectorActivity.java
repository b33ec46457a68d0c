/*
 * Maps prices to positions on a slider running from 0 to PriceUtils.SCALE, and positions back to
 * prices, through PriceUtils against the stored PriceRange. onCreate places the thumbs at the
 * saved range or at the defaults and shows the prices at them. getMinPrice and getMaxPrice turn
 * thumb positions back into prices. save rounds those prices, writes the updated PriceRange as
 * JSON to the preferences and queues the signal.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

import app.prices.PriceRangeStore;
import common.PriceUtils;
import io.apptik.widget.MultiSlider;
import soltator.callbacks.CallbackAdapter;
import soltator.web.app.R;

/**
 * Lets the user set the price range of the wines they usually buy, on a two-thumb slider over the
 * currency's default range; saving stores it (PriceRangeStore) and sends it as a taste signal.
 */
public class SignalPriceRangeSelectorActivity extends BaseActivity {
    public PriceRange priceRange;
    public MultiSlider slider;
    public TextView minLabel;
    public TextView maxLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range);
        priceRange = PriceRangeStore.getPriceRange();
        // Without a stored range or its defaults there is nothing to fall back to, so the screen
        // closes at once.
        if (priceRange == null || priceRange.defaults == null) {
            finish();
            return;
        }
        minLabel = findViewById(R.id.price_range_min);
        maxLabel = findViewById(R.id.price_range_max);
        slider = findViewById(R.id.price_range_slider);
        slider.setMin(0);
        slider.setMax(PriceUtils.SCALE);
        // A range the user saved earlier wins; otherwise the thumbs start at the currency's
        // defaults.
        Range chosen = priceRange.price_range != null ? priceRange.price_range : priceRange.defaults;
        slider.getThumb(1).setValue(PriceUtils.positionOfPrice(priceRange, chosen.maximum));
        slider.getThumb(0).setValue(PriceUtils.positionOfPrice(priceRange, chosen.minimum));
        slider.setOnThumbValueChangeListener(new CallbackAdapter(this, 0));
        // The labels show prices read back from the thumb positions and rounded to whole units, so
        // they can differ slightly from the stored minimum and maximum.
        setPriceLabels(PriceUtils.formatPrice(Math.round(getMinPrice()), priceRange.currency, CoreApplication.locale, priceRange),
                PriceUtils.formatPrice(Math.round(getMaxPrice()), priceRange.currency, CoreApplication.locale, priceRange));
        findViewById(R.id.price_range_save).setOnClickListener(v -> save());
    }

    /** The price at the lower thumb. */
    public float getMinPrice() {
        return PriceUtils.priceAtPosition(priceRange, slider.getThumb(0).getValue());
    }

    /** The price at the upper thumb. */
    public float getMaxPrice() {
        return PriceUtils.priceAtPosition(priceRange, slider.getThumb(1).getValue());
    }

    public void setPriceLabels(String minText, String maxText) {
        minLabel.setText(minText);
        maxLabel.setText(maxText);
    }

    /** Stores the chosen range and sends it as a signal, then closes. */
    public void save() {
        Range chosen = new Range();
        // Both ends are rounded to whole units with Math.round, so a price of 12.5 at a thumb is
        // saved as 13.
        chosen.minimum = Math.round(getMinPrice());
        chosen.maximum = Math.round(getMaxPrice());
        priceRange.price_range = chosen;
        // The whole PriceRange, now carrying the chosen range, is written back under
        // PriceRangeStore.KEY.
        CoreApplication.instance.getPreferences().edit()
                .putString(PriceRangeStore.KEY, new Gson().toJson(priceRange, PriceRange.class)).apply();
        Map<String, Object> data = new HashMap<>();
        data.put("min", chosen.minimum);
        data.put("max", chosen.maximum);
        // The signal is queued through SendSignalWorker with the same rounded minimum and maximum
        // that were stored.
        SendSignalWorker.enqueue(new SignalInput(SignalType.Name.UWP_WINE_PRICE, null, data));
        // RESULT_OK tells the caller the range was saved; closing any other way sets no result
        // here.
        setResult(RESULT_OK);
        finish();
    }
}
