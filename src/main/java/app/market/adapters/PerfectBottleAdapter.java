/*
 * Binds a list of backend vintages into cards showing image, year, name, rating, vote text and a
 * price button. Each bind first resets every optional view, because holders are recycled, then
 * converts the backend vintage through VintageConverter with the shared DAO session to read its
 * price availability. A currency is kept only for an accepted market price type. When none is
 * kept, the card ends showing the price-unavailable label instead of the price button and old
 * price. Clicks on the card and on the price button go to listeners that receive this adapter.
 */
package app.market.adapters;

import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.List;

import converters.VintageConverter;
import database.DaoProvider;
import app.util2.CheckoutPriceUpdater;
import app.util2.PriceLabelHelper;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import app.listeners.ActionClickListener3;
import app.listeners.PerfectBottleViewHolder;
import merchandizing.ClickTracker;
import app.ui.ImagePlaceholders;

public class PerfectBottleAdapter extends RecyclerView.Adapter {

    public final List<VintageBackend> vintages;

    public final ScreenSource vintageListener;

    public final ClickTracker navigationListener;

    /**
     * When true, every card shows the price badge with a question mark before any discount label
     * is bound.
     */
    public final boolean showRatingPlaceholder;

    public final FragmentActivity activity;

    public PerfectBottleAdapter(FragmentActivity activity, @NonNull FragmentManager fragmentManager, @NonNull List<VintageBackend> vintages, boolean showRatingPlaceholder, @NonNull ScreenSource vintageListener, @NonNull ClickTracker navigationListener) {
        this.activity = activity;
        this.vintages = vintages;
        this.showRatingPlaceholder = showRatingPlaceholder;
        this.vintageListener = vintageListener;
        this.navigationListener = navigationListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vintages != null ? vintages.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerfectBottleViewHolder pVintageViewHolder = (PerfectBottleViewHolder) holder;
        // These resets undo whatever a previous bind made visible on this recycled holder.
        pVintageViewHolder.grapes.setVisibility(View.GONE);
        pVintageViewHolder.previousPrice.setVisibility(View.INVISIBLE);
        pVintageViewHolder.ratingNumber.setVisibility(View.INVISIBLE);
        pVintageViewHolder.ratingBar.setVisibility(View.INVISIBLE);
        pVintageViewHolder.votesCount.setVisibility(View.INVISIBLE);
        pVintageViewHolder.addToCartShop.setVisibility(View.INVISIBLE);
        pVintageViewHolder.priceUnavailable.setVisibility(View.GONE);
        PriceLabelHelper.reset(pVintageViewHolder.priceBottleBadge);

        // With the flag set, the price badge is made visible with a "?" label.
        if (showRatingPlaceholder) {
            PriceLabelHelper.PriceLabelHolder priceLabel = PriceLabelHelper.getHolder(pVintageViewHolder.priceBottleBadge);
            priceLabel.binding.badge.setVisibility(View.VISIBLE);
            priceLabel.binding.label.setText("?");
        }

        VintageBackend pVintage = vintages.get(position);
        Vintage v = (Vintage) VintageConverter.convert(pVintage, DaoProvider.getDaoSession());
        PriceAvailability p = v.getPriceAvailability();
        // Stays null unless a market price whose type is listed in
        // CheckoutPriceUpdater.marketPriceTypes comes with a currency; that null later switches
        // the card to the unavailable state.
        Currency c = null;

        if (p != null
                && p.getCurrency() != null && p.getMarketPrice() != null){
            if (CheckoutPriceUpdater.marketPriceTypes.contains(p.getMarketPrice().getType())){
                c = p.getCurrency();
            }
        }

        // Cleared first so the previous vintage's image and click listener never remain while the
        // new ones are set.
        pVintageViewHolder.imageView.setImageDrawable(ImagePlaceholders.getPlaceholder(pVintageViewHolder.imageView.getContext()));
        pVintageViewHolder.itemView.setOnClickListener(null);

        Uri imageUrl = VintageHelper.getImageUri(pVintage);
        if (imageUrl != null) {
            // Picasso fits the image inside the view and shows the placeholder until the load
            // ends; a null URI keeps the placeholder only.
            com.squareup.picasso.Picasso.get().load(imageUrl)
                    .fit()
                    .centerInside()
                    .placeholder(ImagePlaceholders.getPlaceholder(pVintageViewHolder.imageView.getContext()))
                    .into(pVintageViewHolder.imageView, null);
        } else {
            pVintageViewHolder.imageView.setImageDrawable(ImagePlaceholders.getPlaceholder(pVintageViewHolder.imageView.getContext()));
        }

        // Set the vintage year and name
        pVintageViewHolder.vintageYear.setText(VintageHelper.getVintageYear(pVintage));
        pVintageViewHolder.wineName.setText(VintageHelper.getWineName(pVintage));

        Statistics statistics = VintageHelper.getStatistics(pVintage);

        // Only a positive average is shown; for example 3.84 fills the bar to 3.84 and prints 3.8.
        if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
            pVintageViewHolder.ratingBar.setVisibility(View.VISIBLE);
            pVintageViewHolder.ratingNumber.setVisibility(View.VISIBLE);
            pVintageViewHolder.ratingBar.setRating(statistics.ratingsAverage);
            pVintageViewHolder.ratingNumber.setText(String.format("%.1f", statistics.ratingsAverage));
        }

        // Below-threshold statistics show the all-vintages text instead of a count, whatever the
        // count is.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
            pVintageViewHolder.votesCount.setVisibility(View.VISIBLE);
            pVintageViewHolder.votesCount.setText(R.string.all_vintages);
        } else {
            if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
                pVintageViewHolder.votesCount.setVisibility(View.VISIBLE);
                // The count picks the plural form and is also the formatted argument, so 1 and 12
                // select different strings.
                pVintageViewHolder.votesCount.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount,
                        Integer.toString(statistics.ratingsCount)));
            }
        }

        pVintageViewHolder.itemView.setOnClickListener(new VintageClickListener(this, pVintage, pVintageViewHolder, p));

        // A missing price or market price leaves 0, which keeps the button hidden.
        float price = 0;
        if (p != null && p.getMarketPrice() != null) {
            price = p.getMarketPrice().getAmount();
        }
        // Example: amount 12.5 with a kept currency shows the button labelled with that price, and
        // its listener gets the converted vintage.
        if (price > 0) {
            pVintageViewHolder.addToCartShop.setPrice(price, c);
            pVintageViewHolder.addToCartShop.setVisibility(View.VISIBLE);
            pVintageViewHolder.addToCartShop.setOnClickListener(new ActionClickListener3(this, v, 15));
            pVintageViewHolder.addToCartShop.invalidate();
        }

        float previousPricef = 0;
        if (p != null && p.getMarketPrice() != null) {
            previousPricef = p.getMarketPrice().getDiscounted_from();
        }
        if (previousPricef > 0) {
            // The strike-through bit is ORed in so the view's other paint flags stay set; a
            // discounted_from of 15 against 12.5 shows 15 struck through and binds the discount
            // badge.
            pVintageViewHolder.previousPrice.setPaintFlags(pVintageViewHolder.previousPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            pVintageViewHolder.previousPrice.setText(TextUtils.avgPriceFormatterWithZeroes(previousPricef, c, CoreApplication.locale));
            pVintageViewHolder.previousPrice.setVisibility(View.VISIBLE);

            PriceLabelHelper.bindDiscount(p, pVintageViewHolder.priceBottleBadge);

        }
        // Runs last so it overrides the button and old price shown above; for example, a 12.5
        // price whose type is not accepted still ends as unavailable.
        if (c == null){
            pVintageViewHolder.priceUnavailable.setVisibility(View.VISIBLE);
            pVintageViewHolder.addToCartShop.setVisibility(View.INVISIBLE);
            pVintageViewHolder.previousPrice.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false);
        return new PerfectBottleViewHolder(v);
    }
}
