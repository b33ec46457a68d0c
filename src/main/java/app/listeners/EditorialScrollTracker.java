/*
 * Sends two one-time analytics events while an editorial article scrolls: one once the scroll
 * offset reaches a full screen height, one once the last item is within the attached children. The
 * flags are atomic booleans held by the activity, so another tracker on the same activity does not
 * send them again. When both flags are set the listener removes itself.
 */
package app.listeners;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

public class EditorialScrollTracker extends RecyclerView.OnScrollListener {
    public final DisplayMetrics metrics;
    public final MerchandizingCampaign campaign;
    public final EditorialArticleActivity activity;

    public EditorialScrollTracker( EditorialArticleActivity activity,
                                   DisplayMetrics metrics,
                                   MerchandizingCampaign campaign)
    {
        this.activity = activity;
        this.metrics = metrics;
        this.campaign = campaign;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy ) {
        AnalyticsEvent bandEvent = AnalyticsEvent.MARKET_ACTION_BAND;
        if (!activity.pageScrolledTracked.get() ) {
            // The offset is in pixels and compared with the screen height; on a 2000-pixel-tall
            // screen the event fires once the list has scrolled 2000 pixels.
            if (recyclerView.computeVerticalScrollOffset() >= metrics.heightPixels) {
                // The flag is set before tracking so later scroll callbacks skip this branch.
                activity.pageScrolledTracked.set( true );
                Analytics.getInstance().track( bandEvent, "Band type", "Today-editorial", "Action", "Scroll 1 page", "Article ID", campaign.config.campaignId );
            }
        }
        if (!activity.bottomReachedTracked.get() ) {
            final int visibleItemCount = activity.layoutManager.getChildCount();
            final int totalItemCount = activity.layoutManager.getItemCount();
            final int pastVisibleItems = activity.layoutManager.findFirstVisibleItemPosition();
            // Child count plus first visible position reaching the item count means the last item
            // is attached; for example 5 children from position 15 of 20 items gives 5 + 15 >= 20.
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                activity.bottomReachedTracked.set( true );
                Analytics.getInstance().track( bandEvent, "Band type", "Today-editorial", "Action", "Reach bottom", "Article ID",
                                 campaign.config.campaignId );
            }
        }
        if (activity.pageScrolledTracked.get() && activity.bottomReachedTracked.get() ) {
            // Once both events are sent there is nothing left to check, so the listener stops
            // receiving scroll callbacks.
            recyclerView.removeOnScrollListener( this );
        }
    }

    @Override
    public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {

    }
}
