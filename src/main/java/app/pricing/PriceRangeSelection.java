package app.pricing;

import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

/**
 * A price range being picked in a currency's price ranges: it starts at the user's own range, or
 * the currency's default range, and is moved with setRange (kept within 0 and min <= max).
 */
public class PriceRangeSelection {
    public final PriceRange priceRange;
    private float min;
    private float max;

    public PriceRangeSelection(PriceRange priceRange) {
        this.priceRange = priceRange;
        Range start = priceRange == null ? null
                : priceRange.price_range != null ? priceRange.price_range : priceRange.defaults;
        if (start != null) {
            setRange(start.minimum, start.maximum);
        }
    }

    public void setRange(float min, float max) {
        this.min = Math.max(0f, Math.min(min, max));
        this.max = Math.max(this.min, max);
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
