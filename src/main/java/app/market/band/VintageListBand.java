/*
 * Binds each campaign row: the headline and pitch go to the title and subtitle, hidden when empty,
 * and the wine strip is built from the campaign's loaded wines. When no wines are loaded yet and
 * the campaign has a link, the explore query runs on one shared background thread. The result is
 * stored on the campaign on the main thread and the row is notified, so the next bind finds the
 * wines and shows the strip.
 */
package app.market.band;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import app.ui.ImagePlaceholders;
import app.ui.lists.TypedBand;
import bands.BandType;
import bands.BandViews;
import nq.MarketContext;

/**
 * A campaign's list of wines: the campaign's headline over a strip of the wines its explore
 * link finds (loaded on first show). Rows come from the campaigns placed in the market.
 */
public class VintageListBand extends TypedBand<MerchandizingCampaign> {
    /**
     * One static thread shared by every instance, so campaign loads run one after another rather
     * than in parallel.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public final FragmentActivity activity;

    public VintageListBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BandType getBandType() {
        return BandType.VINTAGE_LIST;
    }

    @Override
    public String getTitle() {
        // No band-level title; the header text comes from each campaign in bindViewHolder instead.
        return null;
    }

    @Override
    public void bindViewHolder(final BandViews.BandViewHolder holder, int position) {
        final MerchandizingCampaign campaign = getItem(position);
        holder.title.setText(campaign.headline);
        holder.title.setVisibility(TextUtils.isEmpty(campaign.headline) ? android.view.View.GONE : android.view.View.VISIBLE);
        holder.subtitle.setText(campaign.pitch);
        holder.subtitle.setVisibility(TextUtils.isEmpty(campaign.pitch) ? android.view.View.GONE : android.view.View.VISIBLE);
        if (campaign.loadedVintages != null) {
            holder.recyclerView.setAdapter(strip(campaign));
            return;
        }
        // Clears a strip left on a recycled holder, so another campaign's wines are not shown
        // while this one loads.
        holder.recyclerView.setAdapter(null);
        if (TextUtils.isEmpty(campaign.deeplink)) {
            return;
        }
        // Each bind without loaded wines submits a load, so a campaign bound twice before its
        // result arrives is loaded twice.
        LOADER.execute(() -> {
            try {
                final List<Vintage> wines = WineStripBand.explore(exploreQuery(campaign.deeplink));
                // The result is written and the row notified on the main thread, where adapter
                // changes are made.
                new Handler(Looper.getMainLooper()).post(() -> {
                    campaign.loadedVintages = wines;
                    // The row is looked up again from the campaign's current index, since the list
                    // may have changed while loading; a negative row is skipped.
                    int row = context.globalPositionOf(VintageListBand.this, items.indexOf(campaign));
                    if (row >= 0) {
                        context.notifyItemChanged(row);
                    }
                });
            } catch (IOException ignored) {
                // Shown without wines; tried again on the next bind.
            }
        });
    }

    private ImagePlaceholders strip(MerchandizingCampaign campaign) {
        ImagePlaceholders strip = new ImagePlaceholders(activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND, null, false,
                activity.getSupportFragmentManager(), getBandType());
        strip.setVintages(campaign.loadedVintages);
        strip.trackingEnabled = true;
        // The tracking name carries the campaign id when the campaign has a config, else the
        // band's own name.
        strip.bandName = campaign.config != null ? "Vintage list " + campaign.config.campaignId : getBandName();
        return strip;
    }

    /** The explore path and query of a campaign link ("explore?..." or a full explore URL). */
    public static String exploreQuery(String link) {
        // Example: "shop/explore?grape=3" gives "explore?grape=3", and a bare "grape=3" gives
        // "explore?grape=3" too.
        int at = link.indexOf("explore");
        return at >= 0 ? link.substring(at) : "explore?" + link;
    }
}
