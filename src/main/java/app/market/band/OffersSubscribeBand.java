/*
 * Offers an e-mail subscription to the shop's offers as a banner with a single action. loadItems
 * gives the band one row unless the stored preference says the user already subscribed, in which
 * case it reports an error and the band stays empty. The action logs a "Subscribe" event and opens
 * the subscription landing screen.
 */
package app.market.band;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.marketsection.R;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import bands.BandType;
import nq.MarketContext;

/**
 * Invites the user to get the shop's offers by e-mail; shown until they subscribed
 * ("offers_subscribed").
 */
public class OffersSubscribeBand extends BannerBand<Object> {
    /**
     * Preference key read from the app's preferences; defaults to false when unset.
     */
    public static final String PREF_SUBSCRIBED = "offers_subscribed";

    public final FragmentActivity activity;

    public OffersSubscribeBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.OFFERS_SUBSCRIBE;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        if (CoreApplication.instance.getPreferences().getBoolean(PREF_SUBSCRIBED, false)) {
            callback.onError();
        } else {
            // A plain Object stands for the single row; its content is never read when binding.
            callback.onResult(new Object());
        }
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        holder.show(null, activity.getString(R.string.offers_subscribe_title), activity.getString(R.string.offers_subscribe_message),
                activity.getString(R.string.offers_subscribe_action), view -> {
                    trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Action", "Subscribe");
                    activity.startActivity(new Intent(activity, DealsSubscribeLandingActivity.class));
                });
    }

    @Override
    public String getBandName() {
        return "Offers subscription";
    }
}
