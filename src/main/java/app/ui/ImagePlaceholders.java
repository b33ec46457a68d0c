package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import analytics.Analytics;
import app.listeners.PerfectBottleViewHolder;
import app.util2.CheckoutPriceUpdater;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import bands.BandType;
import database.DaoProvider;

/**
 * The horizontal strip of wine cards in a band: bottle image, year, name, average rating and the
 * stored market price. A tap opens the wine page and, with tracking on, is tracked with the
 * band's name and position.
 */
public class ImagePlaceholders extends RecyclerView.Adapter<PerfectBottleViewHolder> {
    public final FragmentActivity activity;
    public final Analytics.AnalyticsEvent event;
    public final ScreenSource screenSource;
    public final boolean showRatingPlaceholder;
    public final FragmentManager fragmentManager;
    public final Serializable[] trackingParams;
    public final String key;
    public final BandType bandType;

    /** The wines, in order. */
    public final List<Vintage> vintages = new ArrayList<>();
    public boolean trackingEnabled;
    public String bandName;
    public int bandPosition;
    public String sortKey;
    public String title;
    public boolean showHeader;
    /** Event the band reports its actions under (overrides event when set). */
    public Analytics.AnalyticsEvent source;
    /** The user's own rating per vintage id, shown instead of the average when showRatings is set. */
    public Map<Long, Float> ratings = new HashMap<>();
    public boolean showRatings;
    public boolean showPrice = true;
    public boolean showAverage = true;
    /** The wine (vintage id) the strip was picked for, highlighted when highlighted is set. */
    public long selectionId;
    public boolean highlighted;
    /** Data the band loaded the strip from. */
    public Object data;
    /** Show the wine's country with its name. */
    public boolean showCountry;
    /** The year the user has each wine from (vintage id -> year). */
    public final Map<Long, String> years = new HashMap<>();
    /** Checkout prices known for the cards, by vintage id (given to the quantity picker on a price tap). */
    public final Map<Long, com.soltator.restmanager.vivinomodels.CheckoutPriceBackend> checkoutPrices = new HashMap<>();
    /** Set by a host that opens the quantity picker itself on a price tap; else a PriceTappedEvent is posted. */
    public Object priceClickListener;
    /** The merchant whose prices the strip shows, or null. */
    public Long merchantId;
    /** Where the picker says the wine came from, or null. */
    public String sourceString;

    public ImagePlaceholders(FragmentActivity activity, Analytics.AnalyticsEvent event, ScreenSource screenSource,
                             boolean showRatingPlaceholder, BandType bandType) {
        this(activity, event, screenSource, showRatingPlaceholder, null, null, null, bandType);
    }

    public ImagePlaceholders(FragmentActivity activity, Analytics.AnalyticsEvent event, ScreenSource screenSource,
                             boolean showRatingPlaceholder, FragmentManager fragmentManager, BandType bandType) {
        this(activity, event, screenSource, showRatingPlaceholder, fragmentManager, null, null, bandType);
    }

    public ImagePlaceholders(FragmentActivity activity, Analytics.AnalyticsEvent event, ScreenSource screenSource,
                             boolean showRatingPlaceholder, FragmentManager fragmentManager,
                             Serializable[] trackingParams, String key, BandType bandType) {
        this.activity = activity;
        this.event = event;
        this.screenSource = screenSource;
        this.showRatingPlaceholder = showRatingPlaceholder;
        this.fragmentManager = fragmentManager;
        this.trackingParams = trackingParams != null ? trackingParams : new Serializable[0];
        this.key = key;
        this.bandType = bandType;
    }

    /** Placeholder of a wine's picture. */
    public static Drawable getPlaceholder(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.thumbnail_placeholder);
    }

    /** Placeholder of a bottle shot. */
    public static Drawable bottlePlaceholder(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bottle_placeholder);
    }

    /** The card's vintage at an adapter position, or null when there is none. */
    public Vintage getVintage(int position) {
        return position >= 0 && position < vintages.size() ? vintages.get(position) : null;
    }

    public void setVintages(List<Vintage> list) {
        vintages.clear();
        if (list != null) {
            vintages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Vintages or backend vintages. */
    public void setItems(List<?> items) {
        setVintages(VintageHelper.toVintages(items));
    }

    /** Remembers the years of the user's own wines, shown on their cards. */
    public void cacheYears(List<UserVintage> userVintages) {
        years.clear();
        if (userVintages == null) {
            return;
        }
        for (UserVintage userVintage : userVintages) {
            Vintage vintage = userVintage.getVintage_id() != null ? DaoProvider.getVintageDao().load(userVintage.getVintage_id()) : null;
            if (vintage != null && vintage.getYear() != null) {
                years.put(vintage.getId(), vintage.getYear());
            }
        }
    }

    /** Rebinds the cards, e.g. after new prices were stored. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Reloads the wines from the database (their stored data may have changed) and rebinds. */
    public void refreshItems() {
        List<Vintage> fresh = new ArrayList<>(vintages.size());
        for (Vintage vintage : vintages) {
            Vintage stored = vintage.getId() != null ? DaoProvider.getVintageDao().load(vintage.getId()) : null;
            fresh.add(stored != null ? stored : vintage);
        }
        vintages.clear();
        vintages.addAll(fresh);
        notifyDataSetChanged();
    }

    public void loadCountry(boolean showCountry) {
        this.showCountry = showCountry;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @NonNull
    @Override
    public PerfectBottleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PerfectBottleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PerfectBottleViewHolder holder, int position) {
        final Vintage vintage = vintages.get(position);
        Context context = holder.itemView.getContext();

        Uri image = VintageHelper.getImageUri(vintage);
        if (image != null) {
            Picasso.get().load(image).placeholder(getPlaceholder(context)).into(holder.imageView);
        } else {
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(getPlaceholder(context));
        }
        String year = years.containsKey(vintage.getId()) ? years.get(vintage.getId()) : VintageHelper.getVintageYear(vintage);
        holder.vintageYear.setText(year);
        String name = VintageHelper.getWineName(vintage);
        if (showCountry && VintageHelper.getCountryName(vintage) != null) {
            name = name + " · " + VintageHelper.getCountryName(vintage);
        }
        holder.wineName.setText(name);
        holder.grapes.setVisibility(View.GONE);
        holder.itemView.setActivated(highlighted && vintage.getId() != null && vintage.getId() == selectionId);

        bindRating(holder, vintage);
        bindPrice(holder, vintage);

        holder.itemView.setOnClickListener(v -> open(vintage, holder.getBindingAdapterPosition()));
    }

    private void bindRating(PerfectBottleViewHolder holder, Vintage vintage) {
        Float rating = null;
        if (showRatings && ratings.get(vintage.getId()) != null && ratings.get(vintage.getId()) > 0) {
            rating = ratings.get(vintage.getId());
        } else if (showAverage) {
            Statistics statistics = VintageHelper.getStatistics(vintage);
            rating = statistics.ratingsAverage;
            if (statistics.ratingsCount != null && statistics.ratingsCount > 0) {
                holder.votesCount.setText(String.valueOf(statistics.ratingsCount));
                holder.votesCount.setVisibility(View.VISIBLE);
            } else {
                holder.votesCount.setVisibility(View.INVISIBLE);
            }
        }
        boolean rated = rating != null && rating > 0;
        holder.ratingBar.setVisibility(rated ? View.VISIBLE : View.INVISIBLE);
        holder.ratingNumber.setVisibility(rated || showRatingPlaceholder ? View.VISIBLE : View.INVISIBLE);
        if (rated) {
            holder.ratingBar.setRating(rating);
            holder.ratingNumber.setText(String.format(Locale.getDefault(), "%.1f", rating));
        } else if (showRatingPlaceholder) {
            holder.ratingNumber.setText("-");
        }
    }

    private void bindPrice(PerfectBottleViewHolder holder, Vintage vintage) {
        holder.previousPrice.setVisibility(View.INVISIBLE);
        holder.addToCartShop.setVisibility(View.INVISIBLE);
        holder.priceUnavailable.setVisibility(View.GONE);
        if (!showPrice || vintage.getId() == null) {
            return;
        }
        PriceAvailability availability = DaoProvider.getPriceAvailabilityDao().load(vintage.getId());
        if (availability == null || availability.getMarketPrice() == null || availability.getCurrency() == null
                || !CheckoutPriceUpdater.marketPriceTypes.contains(availability.getMarketPrice().getType())
                || availability.getMarketPrice().getAmount() <= 0) {
            holder.priceUnavailable.setVisibility(View.VISIBLE);
            return;
        }
        holder.addToCartShop.setPrice(availability.getMarketPrice().getAmount(), availability.getCurrency());
        holder.addToCartShop.setVisibility(View.VISIBLE);
        holder.addToCartShop.setOnClickListener(new ActionClickListener2(this, holder, 0));
    }

    /** Opens the wine page of a card. */
    public void open(Vintage vintage, int position) {
        if (vintage.getId() == null) {
            return;
        }
        if (trackingEnabled) {
            List<Serializable> params = new ArrayList<>();
            params.add("Band type");
            params.add(bandName != null ? bandName : (bandType != null ? bandType.name() : ""));
            params.add("Position of the band");
            params.add(bandPosition);
            params.add("Action");
            params.add("Open wine");
            params.add("Vintage ID");
            params.add(vintage.getId());
            params.add("Position of the wine");
            params.add(position);
            Collections.addAll(params, trackingParams);
            Analytics.getInstance().track(source != null ? source : event, params.toArray(new Serializable[0]));
        }
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId().longValue());
        if (screenSource != null) {
            intent.putExtra("FROM_SCREEN", screenSource);
        }
        activity.startActivity(intent);
    }
}
