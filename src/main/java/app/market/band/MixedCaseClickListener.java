/*
 * Opens a merchandizing campaign's loaded mixed case on MixedCaseActivity, passing it as the
 * "mixed_case" extra with a fixed source tag. Before starting the screen it logs the campaign id
 * and an "Open" action through the card the listener was made for.
 */
package app.market.band;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import analytics.Analytics;

/** Opens a merchandizing mixed case (MixedCaseCard) on its own screen. */
public final class MixedCaseClickListener implements View.OnClickListener {
    public final MixedCaseCard card;
    public final MerchandizingCampaign campaign;

    public MixedCaseClickListener(MixedCaseCard card, MerchandizingCampaign campaign) {
        this.card = card;
        this.campaign = campaign;
    }

    @Override
    public void onClick(View view) {
        // Logged before the screen starts, using the campaign's config id.
        card.trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Id", campaign.config.campaignId, "Action", "Open");
        Intent intent = new Intent(view.getContext(), MixedCaseActivity.class);
        intent.putExtra("mixed_case", campaign.loadedMixedCase);
        intent.putExtra("mixed_case_source", "Market mixed case");
        view.getContext().startActivity(intent);
    }
}
