/*
 * Shows a "Top picks for you" band of vintages for one selection. load runs an ExploreUwppJob on
 * the calling thread and hands its vintages to the base band. When any vintages exist, it builds
 * the band, configures the list adapter with the selection, highlight, country loading and the
 * job's facets, logs a storefront band event and shows content. An IOException or a null or empty
 * result ends in showEmpty. createViewHolder attaches the list adapter and sets its layout only
 * once load has produced one.
 */
package cart.upsell;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import bands.BandViews;
import sections.BinderHost;
import app.callbacks.OperationCallback;
import app.jobs.ExploreUwppJob;
import app.ui.lists.BaseBand;
import app.util2.ScreenSource;

public class TopPicksBand extends BaseBand {
    public final String pickSubtitle;
    public final long selectionId;
    public AnalyticsEvent marketAction;
    public ScreenSource bandOptions;

    public TopPicksBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long selectionId, String pickSubtitle,
                        AnalyticsEvent event, ScreenSource options) {
        super(host);
        this.hostActivity = activity;
        this.fragmentManager = manager;
        this.selectionId = selectionId;
        this.pickSubtitle = pickSubtitle;
        marketAction = event;
        bandOptions = options;
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder holder = super.createViewHolder(parent);

        attachAdapter(holder.recyclerView);
        // listAdapter stays null when load found no vintages, so the layout is configured only for
        // a filled band.
        if (listAdapter != null) {
            configureLayout(0, 3, null);
        }

        return holder;
    }

    @Override
    public void bindViewHolder(BandViews.BandViewHolder holder, int position) {

    }

    @Override
    public String getSubtitle() {
        // Without a pick subtitle the band has no subtitle; otherwise the pick subtitle is
        // formatted into the top-picks subtitle string.
        if (pickSubtitle != null) {
            return hostActivity.getString(R.string.top_picks_for_you_subtitle, pickSubtitle);
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.top_picks_for_you);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public void load(OperationCallback callback) {
        loading = false;
        this.callback = callback;

        ExploreUwppJob job = new ExploreUwppJob(selectionId, null, true, true);

        // An IOException from the job skips the band setup and ends in showEmpty, the same as
        // finding no vintages.
        try {
            job.run();

            List<Vintage> vintages = job.vintages;
            // Called before the emptiness check, so the base band also receives a null or empty
            // list.
            setVintages(vintages);

            if (vintages != null && !vintages.isEmpty()) {
                addBand(vintages, hostActivity, fragmentManager, marketAction, bandOptions);
                listAdapter.sortKey = "Top picks for you";
                listAdapter.selectionId = selectionId;
                listAdapter.highlighted = true;
                listAdapter.loadCountry(true);
                listAdapter.data = job.facets;

                Analytics.getInstance().trackEvent(AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND,
                        "Band type", "Top picks for you",
                        "Layout", layoutName(listAdapter));

                showContent();

                return;
            }
        } catch (IOException e) {
            // Do nothing.
        }

        // Not valid
        showEmpty();
    }
}
