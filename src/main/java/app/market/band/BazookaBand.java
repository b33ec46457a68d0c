package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import analytics.Analytics;
import bands.BandType;
import nq.MarketContext;

/**
 * A big promotional card of a campaign (bazooka): image, headline, pitch and a button to the
 * campaign's link. Rows come from the campaigns placed in the market.
 */
public class BazookaBand extends BannerBand<MerchandizingCampaign> {
    public final FragmentActivity activity;

    public BazookaBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.BAZOOKA;
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        final MerchandizingCampaign campaign = getItem(position);
        String image = campaign.image != null && campaign.image.mobile != null ? campaign.image.mobile : campaign.cardBackgroundImage;
        holder.show(image, campaign.headline, campaign.pitch, campaign.actionButton, view -> {
            trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Campaign ID",
                    campaign.config != null ? campaign.config.campaignId : "", "Action", "Open");
            openLink(activity, campaign.deeplink);
        });
    }

    @Override
    public String getBandName() {
        return "Bazooka";
    }
}
