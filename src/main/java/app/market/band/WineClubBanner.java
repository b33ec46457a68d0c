/*
 * Decides whether to show a wine club promotion and binds its texts and looping video. loadItems
 * first checks the configured position, that the entry-point flag equals 1, and that the device is
 * online. It then makes requests for the country's clubs, for the user's subscriptions and, for a
 * matching subscription, its info. Along the way it stores the first club's id, option-2 bottle
 * count and a subscribed flag in shared preferences. The banner appears only when the user has no
 * subscription to that club other than an inactive one, with the club as the single item that
 * bindViewHolder reads.
 */
package app.market.band;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.List;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import nq.MarketContext;
import market.clicks.ActionClickListener;
import bands.BandType;
import network.NetworkUtils;
import app.network2.ApiProvider;
import app.ui.lists.BandClickListener;
import app.ui.lists.BaseBannerBand;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import checkout.RecyclerAnimationHelper;
import http.ApiResponse;

public class WineClubBanner extends BaseBannerBand {
    public static final int DEFAULT_VALUE = 0;
    public final FragmentActivity activity;
    /**
     * Set to true when loadItems begins.
     */
    public boolean loading;
    /**
     * Created by WineClubVideoListener when the video surface is ready; it is released and set to
     * null when the surface is destroyed.
     */
    public MediaPlayer mediaPlayer;

    public WineClubBanner(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.WINE_CLUB_BANNER;
    }

    /**
     * Looks up the video surface, the learn-more and preview views, and the three text views of
     * the banner layout.
     */
    public static class WineClubViewHolder extends RecyclerView.ViewHolder {
        public final TextureView video;
        public final View learnMore;
        public final TextView deliveryText;
        public final TextView discountText;
        public final TextView shippingText;
        public final View previewBox;

        public WineClubViewHolder(View itemView) {
            super(itemView);
            video = itemView.findViewById(R.id.video);
            learnMore = itemView.findViewById(R.id.learn_more);
            previewBox = itemView.findViewById(R.id.preview_first_box);
            discountText = itemView.findViewById(R.id.discount_text);
            shippingText = itemView.findViewById(R.id.shipping_included_text);
            deliveryText = itemView.findViewById(R.id.delivery_and_skip_text);
        }
    }

    @Override
    public synchronized void loadItems(final ResultCallback callback) throws IOException {
        loading = true;

        // Any one check ends in onError: for example, a position of 0 or an entry-point flag of 2
        // hides the banner without a request.
        if (new app.util2.MarketDataSource().getInt("wine_club_position", DEFAULT_VALUE) <= DEFAULT_VALUE
                || EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_entry_points) != 1
                || !NetworkUtils.isOnline()) {
            callback.onError();
            return;
        }

        ApiResponse result = ApiProvider.getInstance().getService().getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument).execute();

        // A failed request ends in onError but keeps any preference values written earlier.
        if (!result.isSuccessful()) {
            callback.onError();
            return;
        }

        List<WineClub> wineClubs = (List<WineClub>) result.body;
        // With no club available, all three stored keys are removed so values from an earlier load
        // do not remain.
        if (wineClubs == null || wineClubs.isEmpty()) {
            SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
            edit.remove("AVAILABLE_WINE_CLUB_ID").apply();
            edit.remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
            edit.remove("WINE_CLUB_SUBSCRIBED").apply();

            callback.onError();
            return;
        }

        // Only the first club returned is considered.
        WineClub wineClub = wineClubs.get(0);
        CoreApplication.instance.getPreferences().edit()
                .putLong("AVAILABLE_WINE_CLUB_ID", wineClub.id)
                .apply();
        CoreApplication.instance.getPreferences().edit()
                .putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", RecyclerAnimationHelper.getOption2BottleCount(wineClub))
                .apply();

        ApiResponse result2 = ApiProvider.getInstance().getService().getWineClubUserSubscriptions().execute();
        if (!result2.isSuccessful()) {
            callback.onError();
            return;
        }

        List<WineClubSubscription> wineClubSubscriptions = (List<WineClubSubscription>) result2.body;
        // This flag comes from all subscriptions through RecyclerAnimationHelper.isSubscribed,
        // separately from the check below that decides visibility.
        CoreApplication.instance.getPreferences().edit()
                .putBoolean("WINE_CLUB_SUBSCRIBED", RecyclerAnimationHelper.isSubscribed(wineClubSubscriptions))
                .apply();
        // Only the first subscription to this club decides whether the banner is hidden
        boolean subscribed = false;
        if (wineClubSubscriptions != null && !wineClubSubscriptions.isEmpty()) {
            for (WineClubSubscription wine_club : wineClubSubscriptions) {
                if (wineClub.id == wine_club.wineClubId) {
                    // If the info request fails, subscribed stays false and the banner is still
                    // offered.
                    ApiResponse result3 = ApiProvider.getInstance().getService().getSubscriptionInfo(wineClub.id, wine_club.id).execute();
                    if (result3.isSuccessful()) {
                        // Any status other than INACTIVE hides the banner; an INACTIVE
                        // subscription lets it show.
                        subscribed = !SubscriptionStatus.INACTIVE.equals(((WineClubSubscriptionInfo) result3.body).status);
                    }

                    break;
                }
            }
        }
        if (!subscribed) {
            // The show event is logged during loading, before any view exists.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Wine club banner", "Club ID", wineClub.id);
            RecyclerAnimationHelper.setCurrentClub(wineClub);
            callback.onResult(wineClub);
        } else {
            callback.onError();
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineClubViewHolder wineClubViewHolder = (WineClubViewHolder) holder;
        // Always reads item 0, whatever the position, because loadItems gives one club.
        WineClub wineClub = (WineClub) getItem(0);
        RecyclerAnimationHelper.bindDiscount(wineClub, wineClubViewHolder.discountText, wineClubViewHolder.shippingText);
        RecyclerAnimationHelper.bindDeliveryText(wineClubViewHolder.deliveryText, R.string.six_bottles_every_six_weeks_skip_cancel, wineClub);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        View view = inflate(R.layout.wine_club_banner, parent);

        WineClubViewHolder holder = new WineClubViewHolder(view);
        // The listener creates and releases the video player as the texture surface appears and
        // goes away.
        holder.video.setSurfaceTextureListener(new WineClubVideoListener(this, holder));
        holder.learnMore.setOnClickListener(new ActionClickListener(this, 11));
        // The preview box is made visible in code and opens through a BandClickListener.
        holder.previewBox.setVisibility(View.VISIBLE);
        holder.previewBox.setOnClickListener(new BandClickListener(this, 2));
        return holder;
    }

    @Override
    public String getBandName() {
        return "Wine club banner";
    }
}
