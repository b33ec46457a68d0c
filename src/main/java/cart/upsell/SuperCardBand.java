/*
 * Builds a one-card storefront band from an explore query that each subclass supplies through
 * fetchExplore, together with the card's title, subtitle, icon and analytics label. load takes the
 * first match whose wine the shared ShownWinesTracker hasn't recorded, records it so sibling cards
 * skip that wine, and builds a GrapeTagsFragment adapter with its prices, currency and resources.
 * After showing content it enqueues a community review request for each vintage. createViewHolder
 * hands the adapter to a nested RecyclerView, and bindViewHolder attaches a
 * StorefrontScrollListener that shares loadState with this band.
 */
package cart.upsell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics.AnalyticsEvent;
import sections.BinderHost;
import app.callbacks.OperationCallback;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;
import http.ApiResponse;
import app.market.adapters.GrapeTagsFragment;
import app.network2.ApiProvider;
import app.ui.lists.PolicyViolation;
import app.util2.CheckoutPriceUpdater;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

public abstract class SuperCardBand extends PolicyViolation {
    /**
     * Static, so every instance shares it; each subclass constructor overwrites it with its own
     * class name.
     */
    public static String TAG = "s";
    public final long selectionId;
    public ScreenSource bandOptions;
    /**
     * Paging state advanced by StorefrontScrollListener: 0 means no event posted, 1 means the
     * first load-more event went out, 2 means the second did.
     */
    public int loadState = 0;
    /**
     * Built by load only when the query yields vintages; null before that.
     */
    public GrapeTagsFragment adapter;
    /**
     * Shared across cards so that each card shows a wine the others haven't shown.
     */
    public SuperCardBand.ShownWinesTracker listener;

    public SuperCardBand(SuperCardBand.ShownWinesTracker listener,
                  BinderHost host, FragmentActivity activity, FragmentManager manager, long selectionId, AnalyticsEvent event,
                  ScreenSource options) {
        super(host);
        this.listener = listener;
        this.hostActivity = activity;
        this.fragmentManager = manager;
        this.selectionId = selectionId;
        bandOptions = options;
    }

    /**
     * Returns the adapter position of the first vintage with this id, or -1 if none has it; load
     * must have built the adapter first.
     */
    public final int indexOfVintage(long id) {
        for(Vintage vintage : adapter.vintages) {
            if (vintage.getId() == id) {
                return adapter.vintages.indexOf(vintage);
            }
        }

        return -1;
    }

    @Override
    public void load(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;

        // Blocks until the subclass's query returns; a null or unsuccessful response, a missing
        // body or currency, or no matches all fall through to showEmpty at the end.
        final ApiResponse<ExploreResult> response = fetchExplore();
        if (response != null && response.isSuccessful()) {
            final ExploreResult result = response.body;
            if (result != null
                    && result.market.currency != null
                    && result.matches != null && !result.matches.isEmpty()) {

                List<Long> wineIds = listener.getWineIds();

                MatchBackend m = null;
                for(MatchBackend block : result.matches) {
                    if (block.vintage != null && block.vintage.wine != null) {
                        // A null id list means nothing is recorded yet, so the first match with a
                        // wine is taken; for example, wines 7, 9 and 12 with 7 recorded picks 9
                        // and records it.
                        if (wineIds == null || !wineIds.contains(block.vintage.wine.getId())) {
                            m = block;
                            listener.recordWine(block.vintage.wine.getId());
                            break;
                        }
                    }
                }

                // When every match has already been shown the band shows empty; otherwise the
                // result is cut down in place to the chosen match, so the price update below
                // handles only that one.
                if (m == null) {
                    showEmpty();
                    return;
                } else {
                    result.matches.clear();
                    result.matches.add(m);
                }

                CheckoutPriceUpdater.Result cpu = CheckoutPriceUpdater.update(result, true);
                List<Vintage> vintages = VintageHelper.toVintages(cpu.vintages);

                // Only vintages that have a price in the update result get an entry here.
                LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>(10);

                if (!vintages.isEmpty()) {
                    List<Long> priceIds = new ArrayList<>();
                    for (Vintage item : vintages) {
                        PriceAvailabilityResponse.Price price = cpu.prices.get(item.getId());
                        if (price != null) {
                            priceIds.add(price.id);
                            prices.put(item.getId(), price);
                        }
                    }

                    adapter = new GrapeTagsFragment(hostActivity, hostActivity.getSupportFragmentManager(), bandOptions);
                    adapter.selectionId = selectionId;
                    adapter.prices = prices;
                    adapter.mode = 1;
                    adapter.analyticsLabel = getAnalyticsLabel();
                    adapter.addVintages(vintages);
                    adapter.showPrices = true;
                    adapter.bindPrices(prices);
                    adapter.currency = result.market.currency;
                    adapter.showRatings = true;
                    // For each vintage, positions maps its id to the title resource and imageSizes
                    // maps it to the icon and subtitle resources.
                    for(Vintage item : vintages) {
                        adapter.positions.put(item.getId(), getTitleRes());
                        adapter.imageSizes.put(item.getId(), new Pair<>(getCardIconRes(), getSubtitleRes()));
                    }

                    // Content is shown before the review requests go out, so the card appears
                    // without waiting for them.
                    showContent();

                    // Fetch community choice review.
                    final GrapeTagsFragment listAdapter = adapter;
                    synchronized (this) {
                        if (!vintages.isEmpty()) {

                            for(final Vintage vintage : vintages) {

                                if (vintage != null && vintage.getLocal_wine() != null) {
                                    // An empty or non-numeric year leaves this null, and the
                                    // request is then sent without a year.
                                    Integer year = null;

                                    if (!TextUtils.isEmpty(vintage.getYear())) {
                                        try {
                                            year = Integer.parseInt(vintage.getYear(), 10);
                                        } catch (NumberFormatException e) {
                                            // Do nothing.
                                        }
                                    }

                                    // Enqueued rather than executed, so load returns without
                                    // waiting; each ReviewsCallback receives this band, the
                                    // adapter and its own vintage.
                                    ApiProvider.getInstance().getRestInterface()
                                            .getHelpfulCommunityWineReviews(vintage.getLocal_wine().getId(), year, 1)
                                            .enqueue(new ReviewsCallback(this, listAdapter, vintage));

                                }
                            }
                        }
                    }

                    // Skips the showEmpty below, which every failure path above reaches.
                    return;
                }
            }
        }

        showEmpty();
    }

    /**
     * Runs synchronously inside load, and any IOException it throws passes straight out of load.
     */
    public abstract ApiResponse<ExploreResult> fetchExplore() throws IOException;

    public abstract int getCardIconRes();

    public abstract String getAnalyticsLabel();

    public abstract int getSubtitleRes();

    public abstract int getTitleRes();

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.storefront_supercard_binder, parent, false);
        RecyclerHolder holder = new RecyclerHolder(v);
        // Uses whatever adapter load has built by this point; a holder created before load
        // finished gets the earlier value.
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder genericHolder, int pos) {
        final RecyclerHolder holder = (RecyclerHolder) genericHolder;

        // Clears old listeners first so a rebound holder carries just one
        // StorefrontScrollListener, and each settle at the end of the list posts at most one
        // event.
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new StorefrontScrollListener(this, holder));
    }

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public RecyclerHolder(View v) {
            super(v);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }

    public interface ShownWinesTracker {
        void recordWine(long id);

        List<Long> getWineIds();
    }
}
