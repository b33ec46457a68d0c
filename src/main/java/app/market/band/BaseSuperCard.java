/*
 * A super card gets one wine per load from an explore query chosen by getBandType, then shows it
 * with the subclass's title and subtitle. loadItems walks the matches and skips any vintage
 * already in the static BitmapParticleConfig.itemCache, so cards loaded one after another show
 * different wines. It adds a deal price when one exists, saves the vintage and caches the item
 * before it is returned. Binding shows either a live countdown for a deal or a plain price. A tap
 * records the item as BitmapParticleConfig.selection and opens the wine.
 */
package app.market.band;

import android.net.Uri;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.DealResponse;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.network2.ApiProvider;
import app.ui.lists.BaseBannerBand;
import app.util2.CheckoutPriceUpdater;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import database.DaoProvider;
import http.ApiResponse;
import nq.MarketContext;

/**
 * A market super card: one wine picked for the user for a reason the subclass names (title and
 * subtitle), with its price; a deal shows the time it has left. The wine comes from an explore
 * query that depends on the card's kind; it opens on a tap.
 */
public abstract class BaseSuperCard extends BaseBannerBand<BaseSuperCard.CardItem, BaseSuperCard.CardHolder> {
    public final FragmentActivity activity;

    public BaseSuperCard(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    public abstract String getTitle();

    public abstract String getSubtitle();

    /** Whether a remote feature flag is on. */
    public boolean isEnabled(FeatureFlag flag) {
        // The flag counts as on only when its stored value is exactly 1; any other value, 0
        // included, means off.
        return EngagementCardRepository.getInstance().getLong(flag) == 1;
    }

    /** Time left until the end of a deal, "2d 03:04:05". */
    public String formatCountdown(long endMillis) {
        // Time already past is clamped to zero, giving "00:00:00". For example, 183845 seconds
        // left is 2 days (172800), 3 hours (10800), 4 minutes (240) and 5 seconds, which formats
        // as "2d 03:04:05".
        long left = Math.max(0L, endMillis - System.currentTimeMillis()) / 1000L;
        long days = left / 86400L;
        long hours = left % 86400L / 3600L;
        long minutes = left % 3600L / 60L;
        long seconds = left % 60L;
        return days > 0 ? String.format(Locale.US, "%dd %02d:%02d:%02d", days, hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /** The explore query the card's wine comes from (null: nothing to show). */
    public String getExploreQuery(CardItem item) throws IOException {
        // Without a saved country the query carries no country_code parameter at all.
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        String base = "explore/vintages?order=desc" + (country != null ? "&country_code=" + country : "");
        switch (getBandType()) {
            case SUPER_CARD_FAVORITE_REGIONAL_STYLE: {
                ApiResponse<List<UserWineStyleBackend>> styles = ApiProvider.getInstance().getApi()
                        .getUserStyles(CoreApplication.getAppUserId(), 1).execute();
                // A failed call or an empty body means no query, so loadItems reports an error.
                if (!styles.isSuccessful() || styles.body == null) {
                    return null;
                }
                UserWineStyleBackend best = null;
                // Keeps the style with the highest ratings average. A null average loses to any
                // real one, and ties keep the earlier style. The first entry is taken even with a
                // null average until a rated style replaces it.
                for (UserWineStyleBackend style : styles.body) {
                    if (best == null || (style.getRatings_average() != null && (best.getRatings_average() == null
                            || style.getRatings_average() > best.getRatings_average()))) {
                        best = style;
                    }
                }
                // The style is read from the local database; if it is not stored there, the card
                // has nothing to show.
                WineStyle wineStyle = best != null ? DaoProvider.getWineStyleDao().load(best.getStyle_id()) : null;
                if (wineStyle == null) {
                    return null;
                }
                // The chosen style is kept in the item's metadata for the card to use after
                // loading.
                item.metadata.wine_style = wineStyle;
                return base + "&order_by=ratings_average&wine_style_ids[]=" + wineStyle.getId();
            }
            case SUPER_CARD_ML_RECOMMENDATION:
            case SUPER_CARD_TASTE:
                return base + "&order_by=ratings_average&wine_style_ids[]=" + topStyleIds();
            case FRIENDS_FAVORITES:
                return base + "&order_by=ratings_count";
            default:
                return base + "&order_by=ratings_average";
        }
    }

    /**
     * Only the first recommended style is used; with no recommendation the result is an empty
     * string.
     */
    private static String topStyleIds() throws IOException {
        ApiResponse<List<Integer>> recommended = ApiProvider.getInstance().getApi()
                .getUsersWineStylesRecommendation(CoreApplication.getAppUserId()).execute();
        if (recommended.isSuccessful() && recommended.body != null && !recommended.body.isEmpty()) {
            return String.valueOf(recommended.body.get(0));
        }
        return "";
    }

    /** Loads the card's wine: the best match of its query not shown by another card already. */
    @Override
    public void loadItems(ResultCallback callback) throws IOException {
        CardItem item = new CardItem();
        String query = getExploreQuery(item);
        if (query == null) {
            callback.onError();
            return;
        }
        // Any failure, or a result without a match list, ends the load with an error instead of an
        // empty card.
        ApiResponse<ExploreResult> response = ApiProvider.getInstance().getApi().explore(query, 10).execute();
        if (!response.isSuccessful() || response.body == null || response.body.matches == null) {
            callback.onError();
            return;
        }
        CheckoutPriceUpdater.update(response.body, true);
        for (MatchBackend match : response.body.matches) {
            if (match.vintage == null || match.vintage.getId() == null) {
                continue;
            }
            // The item id joins the band type with the vintage id, for example
            // "SUPER_CARD_TASTE:42".
            String id = getBandType().name() + ":" + match.vintage.getId();
            // The cache is keyed by the plain vintage id, not the band-prefixed id, so a wine
            // taken by any card is skipped by every other card.
            if (BitmapParticleConfig.itemCache.containsKey(String.valueOf(match.vintage.getId()))) {
                continue;
            }
            item.id = id;
            item.vintage = match.vintage;
            item.price = match.price;
            // Deals are only looked up for a match that has a price; of the deals returned, the
            // first one's price is stored.
            if (match.price != null) {
                // The deal of the card's price, if it is on one: the card then shows the time the deal has left.
                ApiResponse<List<DealResponse>> deals = ApiProvider.getInstance().getApi().getDeals(ApiProvider.getCountryCode(),
                        ApiProvider.getStateCode(), 0, Collections.singletonList(match.price.id)).execute();
                if (deals.isSuccessful() && deals.body != null && !deals.body.isEmpty()) {
                    item.metadata.checkout_price = deals.body.get(0).price;
                }
            }
            VintageHelper.saveVintage(match.vintage, true);
            // The item is cached before the callback runs, so later cards see this wine as taken.
            // Only the first usable match is returned.
            BitmapParticleConfig.itemCache.put(String.valueOf(match.vintage.getId()), item);
            callback.onResult(item);
            return;
        }
        // Reached when every match lacks a vintage or id, or is already shown by another card.
        callback.onError();
    }

    @Override
    public CardHolder createViewHolder(ViewGroup parent) {
        final CardHolder holder = new CardHolder(inflate(R.layout.market_super_card, parent));
        holder.itemView.setOnClickListener(v -> {
            // The row's adapter position is mapped through the market context to this band's own
            // index; taps that map outside the band's items are ignored.
            int position = context.getItemIndex(holder.getBindingAdapterPosition());
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            CardItem item = getItem(position);
            // The tapped item is stored as the shared selection before the wine screen opens.
            BitmapParticleConfig.selection = item;
            trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Vintage id", item.vintage.getId());
            LogActionLauncher launcher = new LogActionLauncher(activity);
            launcher.setVintageId(item.vintage.getId());
            launcher.screenSource = ScreenSource.UNKNOWN;
            // The launcher is given the bottle image view that was tapped.
            launcher.imageView = holder.image;
            launcher.launch();
        });
        return holder;
    }

    @Override
    public void bindViewHolder(CardHolder holder, int position) {
        CardItem item = getItem(position);
        holder.title.setText(getTitle());
        holder.subtitle.setText(getSubtitle());
        holder.winery.setText(VintageHelper.getHeading(item.vintage));
        // trim drops the joining space when the name or the year is empty.
        holder.wine.setText((VintageHelper.getWineName(item.vintage) + " " + VintageHelper.getVintageYear(item.vintage)).trim());
        Uri image = VintageHelper.getBottleUri(item.vintage);
        if (image != null) {
            Picasso.get().load(image).placeholder(R.drawable.bottle_placeholder).into(holder.image);
        } else {
            // With no bottle image, any pending Picasso load into this recycled view is cancelled,
            // so an earlier wine's bottle cannot arrive after the placeholder is set.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.bottle_placeholder);
        }
        if (holder.timer != null) {
            // Holders are reused, so the previous wine's timer is stopped first; otherwise it
            // would keep writing its countdown into this row.
            holder.timer.cancel();
            holder.timer = null;
        }
        CheckoutPriceBackend checkoutPrice = item.metadata.checkout_price;
        if (checkoutPrice != null && checkoutPrice.deal != null && checkoutPrice.deal.promo_page_information != null
                && checkoutPrice.deal.promo_page_information.offer_end_date != null) {
            // A deal that has already ended starts the timer at zero. The timer ticks once a
            // second and gets the holder and item.
            long left = checkoutPrice.deal.promo_page_information.offer_end_date.getTime() - System.currentTimeMillis();
            holder.timer = new PriceCountdownTimer(this, Math.max(0L, left), DateUtils.SECOND_IN_MILLIS, holder, item);
            holder.timer.start();
        } else if (item.price != null && item.price.currency != null) {
            // Without a deal, the price is shown only when it has a currency; otherwise the text
            // is cleared so a recycled row shows no old price.
            holder.priceText.setText(TextUtils.avgPriceFormatterWithZeroes(item.price.amount, item.price.currency, CoreApplication.locale));
        } else {
            holder.priceText.setText(null);
        }
    }

    /** A card's wine, why it was picked and its price. */
    public static class CardItem extends BitmapParticleConfig.Item {
        public VintageBackend vintage;
        public PriceAvailabilityResponse.Price price;
        /**
         * The metadata object is created with the item and never replaced; loading only fills its
         * fields.
         */
        public final Metadata metadata = new Metadata();
    }

    /** What a card's pick rests on: the user's style, or the deal of its price. */
    public static class Metadata implements Serializable {
        public WineStyle wine_style;
        public CheckoutPriceBackend checkout_price;
    }

    public static class CardHolder extends ho.CountryLoadResult {
        public final TextView title;
        public final TextView subtitle;
        public final TextView winery;
        public final TextView wine;
        public final ImageView image;
        /**
         * The running countdown of the row's deal; it is null when the row shows a plain price.
         */
        public CountDownTimer timer;

        public CardHolder(View itemView) {
            // The price view is handed to the superclass constructor, while the other card views
            // are looked up here.
            super(itemView, itemView.findViewById(R.id.super_card_price));
            title = itemView.findViewById(R.id.super_card_title);
            subtitle = itemView.findViewById(R.id.super_card_subtitle);
            winery = itemView.findViewById(R.id.super_card_winery);
            wine = itemView.findViewById(R.id.super_card_wine);
            image = itemView.findViewById(R.id.super_card_image);
        }
    }
}
