/*
 * Shows a refer-a-friend banner only when the referral_program flag is positive and the country
 * code is not "se". loadItems decides visibility alone and succeeds with a placeholder Object, so
 * the banner holds no data of its own. The message text is built at bind time from the
 * referral_percent_friend flag. The action button gets an ActionClickListener when the holder is
 * created.
 */
package app.market.band;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import java.io.IOException;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import nq.MarketContext;
import market.clicks.ActionClickListener;
import bands.BandType;
import app.network2.ApiProvider;
import app.ui.lists.BaseBannerBand;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;

public class ReferralBanner extends BaseBannerBand {
    public static final int DEFAULT_VALUE = 0;
    public final Activity activity;

    public ReferralBanner(MarketContext context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.REFERRAL_BANNER;
    }

    @Override
    public void loadItems(final ResultCallback callback) throws IOException {
        // Set before the check, so it is true whether or not the banner is shown.
        loaded = true;

        // For example, a flag value of 0 fails the > DEFAULT_VALUE test and gives onError; a value
        // of 1 with country "us" gives a result.
        if (EngagementCardRepository.getInstance().getLong(FeatureFlag.referral_program) > DEFAULT_VALUE && !"se".equals(ApiProvider.getCountryCode())) {
            callback.onResult(new Object());
        } else {
            callback.onError();
        }
    }

    /**
     * Holds the message text and the action button found in the inflated banner layout.
     */
    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public Button action;

        public ReferralViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            action = itemView.findViewById(R.id.action);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReferralViewHolder holder = (ReferralViewHolder) viewHolder;
        // Any exception while reading the flag or formatting the string is swallowed, and the
        // message keeps the text it already had.
        try {
            long fPercent = EngagementCardRepository.getInstance().getLong(FeatureFlag.referral_percent_friend);
            String message = activity.getString(R.string.refer_a_friend_banner_message, fPercent);
            holder.message.setText(message);
        } catch (Exception ignore) {

        }
    }

    public boolean loaded;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        View view = inflate(R.layout.binder_referral_banner, parent);

        ReferralViewHolder holder = new ReferralViewHolder(view);
        // The click listener is attached once per holder, not on each bind.
        holder.action.setOnClickListener(new ActionClickListener(this, 10));

        // Logs a show event each time a holder is created.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Referral program", "Position of the band", getBandPosition());
        return holder;
    }

    @Override
    public String getBandName() {
        return "Referral program";
    }
}
