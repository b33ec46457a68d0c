/*
 * Picks the user's best rated wine style, grape or region from the backend and shows it as a card
 * whose tap opens that thing's detail page. loadItems reports the chosen id through the callback
 * as the row's item, or calls onError when nothing qualifies; grape cards also fill mGrapeDeepDive
 * while loading. bindViewHolder stores the row's id in mObjectId before calling getTitle and
 * getImageUri, so subclasses see the row being bound. The click listener reads the holder's own
 * objectId instead, because mObjectId changes with every later bind.
 */
package app.market.band;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.views.BubblesTextureView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import app.network2.ApiProvider;
import app.ui.lists.BaseBannerBand;
import bands.BandType;
import database.DaoProvider;
import http.ApiResponse;
import nq.MarketContext;

/**
 * A market card for one thing the user likes best, by ratings: a wine style, a grape or a region
 * (its page opens on a tap). The row's item is the thing's id; subclasses name it and picture it.
 */
public abstract class MarketCard extends BaseBannerBand<Long, MarketCard.CardHolder> {
    /** What the card is about. */
    public enum CardType {
        STYLE,
        GRAPE,
        REGION
    }

    /** Wines the user must have rated before a card shows their best rated style, grape or region. */
    public static final long MIN_RATINGS = 2;

    public final FragmentActivity activity;
    public final CardType cardType;
    /** Id of the style, grape or region of the row being bound. */
    public long mObjectId;
    /** The grape's details, for a grape card. */
    public GrapeDeepdive mGrapeDeepDive;

    public MarketCard(MarketContext context, FragmentActivity activity, CardType cardType) {
        super(context);
        this.activity = activity;
        this.cardType = cardType;
    }

    /** The name of the thing (reads what mObjectId points at). */
    public abstract String getTitle();

    /**
     * Default of no picture; bindViewHolder then cancels any pending Picasso load and clears the
     * image, so a recycled holder does not keep the previous row's picture.
     */
    public Uri getImageUri() {
        return null;
    }

    /**
     * Region cards use the GRAPEVINE scheme; style and grape cards both use BARREL.
     */
    public BubblesTextureView.Scheme getColorScheme() {
        return cardType == CardType.REGION ? BubblesTextureView.Scheme.GRAPEVINE : BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public BandType getBandType() {
        // STYLE falls to the default branch, so every card type maps to a band type.
        switch (cardType) {
            case GRAPE:
                return BandType.GRAPE_TASTE_PREFERENCE;
            case REGION:
                return BandType.REGION_TASTE_PREFERENCE;
            default:
                return BandType.STYLE_TASTE_PREFERENCE;
        }
    }

    /** Finds the best rated style, grape or region of the user (the backend's ratings). */
    @Override
    public void loadItems(ResultCallback callback) throws IOException {
        long userId = CoreApplication.getAppUserId();
        // Stays null when the request fails, the list is empty or no style passes the local check,
        // which leads to onError below.
        Long best = null;
        switch (cardType) {
            case STYLE: {
                ApiResponse<List<UserWineStyleBackend>> response = ApiProvider.getInstance().getApi().getUserStyles(userId, MIN_RATINGS).execute();
                // Starting at -1 lets the first entry win even with an average of 0; null averages
                // count as 0. Averages 4.1, null, 4.3 give the third style; a tie keeps the
                // earlier entry, since the test is a strict greater-than.
                float top = -1;
                if (response.isSuccessful() && response.body != null) {
                    for (UserWineStyleBackend style : response.body) {
                        float average = style.getRatings_average() != null ? style.getRatings_average() : 0f;
                        // Styles missing from the local WineStyleDao are skipped, so the chosen id
                        // can be looked up locally.
                        if (average > top && DaoProvider.getWineStyleDao().load(style.getStyle_id()) != null) {
                            top = average;
                            best = style.getStyle_id();
                        }
                    }
                }
                break;
            }
            case GRAPE: {
                ApiResponse<List<UserRatedGrape>> response = ApiProvider.getInstance().getApi().getUserRatedGrapes(userId, MIN_RATINGS).execute();
                // Same scan as for styles, but grapes are not checked against a local store.
                float top = -1;
                if (response.isSuccessful() && response.body != null) {
                    for (UserRatedGrape grape : response.body) {
                        float average = grape.getRatingsAverage() != null ? grape.getRatingsAverage() : 0f;
                        if (average > top) {
                            top = average;
                            best = grape.getGrapeId();
                        }
                    }
                }
                // The deep dive is fetched only once a grape was chosen; a failed fetch leaves
                // mGrapeDeepDive null, but the grape id is still returned.
                if (best != null) {
                    ApiResponse<GrapeDeepdive> deepdive = ApiProvider.getInstance().getApi().getGrape(best).execute();
                    mGrapeDeepDive = deepdive.isSuccessful() ? deepdive.body : null;
                }
                break;
            }
            default: {
                ApiResponse<List<RegionBackend>> response = ApiProvider.getInstance().getApi().getUserRatedRegions(userId, MIN_RATINGS).execute();
                // The backend lists the regions best rated first.
                if (response.isSuccessful() && response.body != null && !response.body.isEmpty()) {
                    RegionBackend region = response.body.get(0);
                    // Stores the region locally before its id becomes the row's item.
                    DaoProvider.getRegionDao().insertOrReplace(region);
                    best = region.getId();
                }
                break;
            }
        }
        // A null best means no card: the band is given an error instead of a row.
        if (best == null) {
            callback.onError();
        } else {
            callback.onResult(best);
        }
    }

    @Override
    public CardHolder createViewHolder(ViewGroup parent) {
        final CardHolder holder = new CardHolder(inflate(R.layout.market_taste_preference_card, parent));
        // The lambda reads holder.objectId when clicked, not when created, so a recycled holder
        // opens whatever row it shows at that moment.
        holder.itemView.setOnClickListener(v -> open(holder.objectId));
        return holder;
    }

    @Override
    public void bindViewHolder(CardHolder holder, int position) {
        mObjectId = getItem(position);
        // Copied into the holder so the click stays tied to this row after mObjectId moves on with
        // later binds.
        holder.objectId = mObjectId;
        holder.title.setText(getTitle());
        // The subtitle string follows the card type, with style as the fallback.
        holder.subtitle.setText(cardType == CardType.GRAPE ? R.string.market_card_grape
                : cardType == CardType.REGION ? R.string.market_card_region : R.string.market_card_style);
        holder.bubbles.setScheme(getColorScheme());
        Uri image = getImageUri();
        if (image != null) {
            // fit() sizes the image to the view's bounds and centerCrop() fills them.
            Picasso.get().load(image).fit().centerCrop().into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
    }

    /** Opens the page of the style, grape or region. */
    public void open(long objectId) {
        // Picks the detail page by card type, with the style page as the fallback.
        Class<?> page = cardType == CardType.GRAPE ? GrapePageDetailActivity.class
                : cardType == CardType.REGION ? RegionPageDetailActivity.class : StylePageDetailActivity.class;
        trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Object id", objectId);
        Intent intent = new Intent(activity, page);
        // The page receives the id under "object_id".
        intent.putExtra("object_id", objectId);
        activity.startActivity(intent);
    }

    /**
     * Looks up the card's views once per holder; objectId is rewritten at each bind.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        public final BubblesTextureView bubbles;
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;
        public long objectId;

        public CardHolder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.taste_card_bubbles);
            image = itemView.findViewById(R.id.taste_card_image);
            title = itemView.findViewById(R.id.taste_card_title);
            subtitle = itemView.findViewById(R.id.taste_card_subtitle);
        }
    }
}
