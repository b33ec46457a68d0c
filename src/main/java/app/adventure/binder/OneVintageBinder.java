/*
 * Binds an embedded vintage card. If the item already carries its vintage, a new GrapeTagsFragment
 * adapter is built for that single vintage and set on the nested RecyclerView, using the inherited
 * click tracker, dispatcher, card position, reviews and selected ids. Otherwise a loading view is
 * shown and a DispatchTask for the item runs on a background executor, at most once per
 * localUniqueId as tracked by requestedLocalIds. The item's callComplete flag then hides the
 * loading view whichever branch ran.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.models.OneVintage;
import com.soltator.wine_adventure.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import app.adventure.data.VintageFetcher;
import sections.BinderHost;
import app.market.adapters.GrapeTagsFragment;
import app.tasks2.DispatchTask;
import merchandizing.ClickTracker;
import app.util2.ScreenSource;

/**
 * An embedded vintage card. When the item does not carry its vintage yet, the vintage is
 * loaded in the background and a loading view is shown meanwhile.
 *
 * @noinspection WeakerAccess
 */
public class OneVintageBinder
        extends BaseVintageBinder {
    public static final int DEFAULT_INT = 0;
    /**
     * Local ids whose fetch has been started; checked before each request, so rebinding the same
     * item while it loads does not start another task.
     */
    public final Set<Long> requestedLocalIds = new HashSet<>(10);
    /**
     * Listener from the constructor; the shown methods do not read it.
     */
    public VintageFetcher.Listener listener;

    public OneVintageBinder(
            final BinderHost h,
            final Context context,
            final FragmentManager fragmentManager,
            final ScreenSource source,
            final ClickTracker clickTracker,
            final VintageFetcher.Listener listener) {
        super(
                h,
                context,
                fragmentManager,
                source,
                clickTracker);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        final OneVintage model = (OneVintage) getItem(position);
        if (model.vintage != null) {
            h.loadingView.setVisibility(View.GONE);
            h.vintageRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind of a loaded item, so its settings match the
            // current model. The cast requires the context to be a FragmentActivity.
            final GrapeTagsFragment frag = new GrapeTagsFragment(
                    (FragmentActivity) context,
                    clickTracker,
                    dispatcher);
            frag.position = cardPosition;
            // Calling equals on the constant gives false instead of throwing when the model's type
            // is null.
            frag.hasPriceAvailability = PriceAvailabilityType.xdo.equals(model.priceAvailabilityType);
            synchronized (frag) {
                frag.setVintages(Collections.singletonList(model.vintage));
            }
            frag.showDetails = true;
            frag.checkoutPrice = model.checkoutPrice;
            // Inherited reviews and selected ids are copied in only when present; when they are
            // null, the adapter's own collections are left as they were.
            if (reviews != null) {
                frag.reviewsById.putAll(reviews);
            }
            if (localIds != null) {
                frag.selectedIds.addAll(localIds);
            }
            frag.pageSource = model.source;
            frag.showReviews = true;
            frag.scrollable = false;
            h.vintageRecyclerView.setAdapter(frag);
        } else {
            h.loadingView.setVisibility(View.VISIBLE);
            h.vintageRecyclerView.setVisibility(View.GONE);
            // The id is added before the task is submitted, so a rebind while the task runs sees
            // it and skips. Each request runs on its own newly created single-thread executor, and
            // the task receives this binder, the model and the holder.
            if (!requestedLocalIds.contains(model.localUniqueId)) {
                requestedLocalIds.add(model.localUniqueId);
                Executors.
                        newSingleThreadExecutor().
                        execute(new DispatchTask(this, model, h, 10));
            }
        }
        // Example: callComplete true with the vintage still null leaves both the loading view and
        // the recycler view hidden.
        if (model.callComplete) {
            h.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_vintage_binder_item, parent, false);
        return new Holder(view);
    }

    public static class Holder
            extends RecyclerView.ViewHolder {
        public final RecyclerView vintageRecyclerView;
        public final View loadingView;

        public Holder(final View itemView) {
            super(itemView);
            vintageRecyclerView = itemView.findViewById(R.id.one_vintage_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
    }
}
