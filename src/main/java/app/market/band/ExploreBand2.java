/*
 * Renders merchandizing campaign cards, each with a background image, a foreground image and an
 * optional nested list of wines. bindViewHolder loads both images with Picasso. When the campaign
 * already has loaded vintages, it builds a fresh ImagePlaceholders adapter for the inner
 * RecyclerView, caches those vintages and tracks a view event. Campaigns without vintages get an
 * empty inner list.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

import bands.BandType;
import app.util2.ScreenSource;
import nq.MarketContext;
import cache.CacheStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui.ImagePlaceholders;
import app.ui.lists.BaseBannerBand;
import analytics.Analytics;

public class ExploreBand2 extends BaseBannerBand {
    public final FragmentActivity activity;

    public ExploreBand2(MarketContext context, FragmentActivity activity) {
        super(context);

        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.EXPLORE;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExploreViewHolder castHolder = ((ExploreViewHolder) holder);
        final MerchandizingCampaign item = (MerchandizingCampaign) getItem(position);

        // fit with centerInside scales each image inside the view's bounds without cropping, once
        // the view has been laid out.
        RequestCreator backgroundRequest = Picasso.get().load(item.cardBackgroundImage);
        backgroundRequest.fit();
        backgroundRequest.centerInside();
        backgroundRequest.into(castHolder.background, null);
        RequestCreator foregroundRequest = Picasso.get().load(item.cardForegroundImage);
        foregroundRequest.fit();
        foregroundRequest.centerInside();
        foregroundRequest.into(castHolder.foreground, null);

        // The wine strip and its tracking event happen only when vintages are loaded. Otherwise
        // the recycled RecyclerView's previous adapter is cleared.
        if (item.loadedVintages != null) {
            // The same payload goes to the inner adapter and to trackEvent, so both report the
            // same campaign id.
            Serializable[] payload = new Serializable[]{
                    "Id", item.config.campaignId
            };
            // The key string embeds the campaign id; for id 42 it becomes "merch-wine-band-42".
            final ImagePlaceholders adapter = new ImagePlaceholders(this.activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, ScreenSource.MERCH_WINE_BAND, false, null, payload,
                    "merch-wine-band-" + item.config.campaignId, BandType.EXPLORE);

            adapter.title = "Merchandizing wine band";
            adapter.setItems(item.loadedVintages);
            adapter.source = getSource();
            adapter.showHeader = true;
            // Vintages are put in the cache before the adapter is attached to the list.
            CacheStore.cacheVintages(item.loadedVintages);
            castHolder.wines.setAdapter(adapter);

            trackEvent(getSource(), payload);
        } else {
            castHolder.wines.setAdapter(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ExploreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band, parent, false));
    }

    @Override
    public String getBandName() {
        return "Merchandizing wine band";
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public ExploreViewHolder(View itemView) {
            super(itemView);

            background = (ImageView) itemView.findViewById(R.id.background);
            foreground = (ImageView) itemView.findViewById(R.id.foreground);
            wines = (RecyclerView) itemView.findViewById(R.id.wines);
        }
    }

}
