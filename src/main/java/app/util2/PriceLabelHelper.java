/*
 * getHolder inflates the badge into its container once and keeps the holder in the container's
 * tag, so reset and later binds reuse the same badge views. bindDiscount reads the market price,
 * hides the badge when there is no discount and otherwise shows the rounded percentage.
 * bindDiscountBadge first takes the price availability from a stored vintage.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;

import soltator.web.app.R;

/**
 * The discount badge on a wine's picture ("-20%"), drawn in a badge container view.
 */
public final class PriceLabelHelper {
    private PriceLabelHelper() {
    }

    /** The badge's views. */
    public static class Binding {
        public final View badge;
        public final TextView label;

        public Binding(View badge) {
            this.badge = badge;
            this.label = badge.findViewById(R.id.price_label_text);
        }
    }

    /** The badge of one container. */
    public static class PriceLabelHolder {
        public final Binding binding;

        public PriceLabelHolder(Binding binding) {
            this.binding = binding;
        }
    }

    /** The container's badge, made on first use. */
    public static PriceLabelHolder getHolder(View container) {
        Object tag = container.getTag(R.id.price_label_badge);
        if (tag instanceof PriceLabelHolder) {
            return (PriceLabelHolder) tag;
        }
        // The container must be a ViewGroup; any other view makes this cast throw.
        ViewGroup group = (ViewGroup) container;
        View badge = LayoutInflater.from(container.getContext()).inflate(R.layout.price_label_badge, group, false);
        group.addView(badge);
        PriceLabelHolder holder = new PriceLabelHolder(new Binding(badge));
        // Without this tag, the next call would inflate and add a second badge.
        container.setTag(R.id.price_label_badge, holder);
        return holder;
    }

    /** Hides the badge. */
    public static void reset(View container) {
        getHolder(container).binding.badge.setVisibility(View.GONE);
    }

    /** Shows how much the market price is below the price it was discounted from. */
    public static void bindDiscount(PriceAvailability availability, View container) {
        PriceLabelHolder holder = getHolder(container);
        MarketPrice price = availability != null ? availability.getMarketPrice() : null;
        // Hidden when there is no price, no real discount, or a non-positive original price; the
        // last check also keeps the division below from dividing by zero.
        if (price == null || price.getDiscounted_from() <= price.getAmount() || price.getDiscounted_from() <= 0) {
            holder.binding.badge.setVisibility(View.GONE);
            return;
        }
        // For example, 25 discounted to 20 gives 5 × 100 / 25 = 20, shown as "-20%"; 30 to 20
        // gives 33.3, rounded to "-33%".
        int percent = Math.round((price.getDiscounted_from() - price.getAmount()) * 100f / price.getDiscounted_from());
        holder.binding.label.setText("-" + percent + "%");
        holder.binding.badge.setVisibility(View.VISIBLE);
    }

    /** The discount badge of a stored vintage's price. */
    public static void bindDiscountBadge(Vintage vintage, View container) {
        PriceAvailability availability = null;
        if (vintage != null) {
            // A RuntimeException while reading the availability counts as no price, so the badge
            // is hidden and binding goes on.
            try {
                availability = vintage.getPriceAvailability();
            } catch (RuntimeException detached) {
                availability = null;
            }
        }
        bindDiscount(availability, container);
    }
}
