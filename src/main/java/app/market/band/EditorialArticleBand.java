/*
 * Shows editorial story cards as banner rows. loadItems gathers the campaigns of the for-you
 * page's take-under card type. Each bound row tracks a tap and then opens its story in the article
 * activity. The activity field is needed both to start that activity and to supply the package
 * name it is resolved in.
 */
package app.market.band;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.ArrayList;

import analytics.Analytics;
import app.callbacks.ResultCallback;
import bands.BandType;
import eo.EditorialLoader;
import nq.MarketContext;

/**
 * Editorial stories of the market: the CMS "take-under" cards of the for-you page, one row each;
 * a card opens its article.
 */
public class EditorialArticleBand extends BannerBand<MerchandizingCampaign> {
    public final FragmentActivity activity;

    public EditorialArticleBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.EDITORIAL_ARTICLES;
    }

    @Override
    public void loadItems(ResultCallback callback) {
        ArrayList<MerchandizingCampaign> stories = new ArrayList<>(EditorialLoader.loadCampaigns(
                ContentWidget.PAGE_PARAM_FOR_YOU, ContentWidget.CampaignType.editorial_card_take_under));
        // No stories is reported through onError rather than as an empty result, so the callback
        // decides how an empty band is handled.
        if (stories.isEmpty()) {
            callback.onError();
        } else {
            callback.onResult(stories);
        }
    }

    @Override
    public void bindViewHolder(BannerViewHolder holder, int position) {
        final MerchandizingCampaign story = getItem(position);
        // Only a missing image object falls back to the card background. If the image object
        // exists but its mobile field is null, image stays null.
        String image = story.image != null ? story.image.mobile : story.cardBackgroundImage;
        holder.show(image, story.headline, story.pitch, story.actionButton, view -> {
            trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Article ID",
                    story.config != null ? story.config.campaignId : "", "Action", "Open article");
            Intent intent = new Intent();
            // The target activity is named by a class name string, so it is resolved at run time
            // within this app's package.
            intent.setClassName(activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
            // The whole campaign travels as an extra under this key; the article activity has to
            // read it with the same key.
            intent.putExtra("merchandizing campaign", story);
            activity.startActivity(intent);
        });
    }

    @Override
    public String getBandName() {
        return "Editorial stories";
    }
}
