package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Explore;
import com.soltator.models.ExploreShowDetail;
import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import app.market.adapters.GrapeTagsFragment;
import app.tasks2.DispatchTask;
import app.util2.ScreenSource;
import merchandizing.ClickTracker;
import sections.BinderHost;

/**
 * A wine adventure explore item: runs the item's explore query in the background (DispatchTask 9)
 * with a loading view meanwhile, then lists the wines found with their prices.
 */
public class ExploreAdapter extends BaseVintageBinder {
    /** The row type of explore items (shares the embedded wine-list row of OneVintageBinder). */
    public static final int VIEW_TYPE = 2;

    /** Explore items whose query has been started, so a rebind never runs it twice. */
    public final Set<Explore> requested = new HashSet<>();
    /** The result rows of each explore item, once its query has returned (ExploreResultTask). */
    public final Map<Explore, List<ExploreShowDetail>> details = new HashMap<>();

    public ExploreAdapter(BinderHost host, Context context, FragmentManager fragmentManager, ScreenSource source,
                          ClickTracker clickTracker) {
        super(host, context, fragmentManager, source, clickTracker);
    }

    /** Takes an explore item's result rows (on the main thread) and redraws. */
    public void setDetails(Explore explore, List<ExploreShowDetail> rows) {
        details.put(explore, rows);
        refresh();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExploreViewHolder h = (ExploreViewHolder) holder;
        Explore explore = (Explore) getItem(position);
        List<ExploreShowDetail> rows = details.get(explore);
        if (rows != null) {
            h.loadingView.setVisibility(View.GONE);
            h.vintageRecyclerView.setVisibility(View.VISIBLE);
            GrapeTagsFragment list = new GrapeTagsFragment((FragmentActivity) context, clickTracker, dispatcher);
            list.position = cardPosition;
            List<com.soltator.databasemanager.vivinomodels.Vintage> vintages = new ArrayList<>();
            for (ExploreShowDetail row : rows) {
                vintages.add(row.vintage);
            }
            synchronized (list) {
                list.setVintages(vintages);
                list.bindPrices(explore.priceMap);
            }
            list.currency = explore.currency;
            list.showDetails = true;
            list.showReviews = true;
            list.reviewsById.putAll(reviews);
            list.selectedIds.addAll(localIds);
            list.scrollable = false;
            h.vintageRecyclerView.setAdapter(list);
        } else {
            h.loadingView.setVisibility(explore.callComplete ? View.GONE : View.VISIBLE);
            h.vintageRecyclerView.setVisibility(View.GONE);
            if (!requested.contains(explore)) {
                requested.add(explore);
                Executors.newSingleThreadExecutor().execute(new DispatchTask(this, explore, h, 9));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_vintage_binder_item, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView vintageRecyclerView;
        public final View loadingView;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            vintageRecyclerView = itemView.findViewById(R.id.one_vintage_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
    }
}
