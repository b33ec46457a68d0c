/*
 * Each subclass supplies a query fragment, a title and an analytics name. load appends the
 * fragment to a merchant-scoped explore request, removes wines whose vintage id matches a cart
 * item, and then either adds the remaining strip and records a show event, or shows the empty
 * state. load declares IOException and does not catch it, so a failed request reaches its caller.
 * createViewHolder connects the list adapter to the holder's recycler view.
 */
package upsell;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.callbacks.OperationCallback;
import app.market.band.WineStripBand;
import app.ui.lists.BaseBand;
import app.util2.ScreenSource;
import bands.BandViews;
import sections.BinderHost;

/**
 * A band of the cart upsell screen: a strip of the shop's wines picked by an explore query (the
 * subclass's filter), leaving out the wines already in the cart; hidden with fewer than two.
 */
public abstract class MerchantWinesBand extends BaseBand {
    public final long merchantId;
    public final Analytics.AnalyticsEvent event;
    public final ScreenSource source;

    public MerchantWinesBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId,
                             Analytics.AnalyticsEvent event, ScreenSource source) {
        super(host);
        this.hostActivity = activity;
        this.fragmentManager = manager;
        this.merchantId = merchantId;
        // Null falls back to CART_UPSELL_BAND, so addBand always receives a non-null event.
        this.event = event != null ? event : Analytics.AnalyticsEvent.CART_UPSELL_BAND;
        this.source = source;
    }

    /** The explore parameters that pick the band's wines ("&order_by=..."). */
    public abstract String getFilter();

    /** The band's name in analytics. */
    public abstract String getBandName();

    @Override
    public void load(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;
        // Example: merchant 42 with the most popular band's filter requests
        // explore/vintages?merchant_id=42&order_by=ratings_count&order=desc, so every filter must
        // begin with '&'.
        List<Vintage> wines = WineStripBand.explore("explore/vintages?merchant_id=" + merchantId + getFilter());
        List<Long> inCart = new ArrayList<>();
        if (cart != null && cart.items != null) {
            for (CartItemBackend item : cart.items) {
                if (item.vintage != null) {
                    inCart.add(item.vintage.getId());
                }
            }
        }
        List<Vintage> shown = new ArrayList<>();
        for (Vintage wine : wines) {
            if (!inCart.contains(wine.getId())) {
                shown.add(wine);
            }
        }
        // With 5 fetched wines of which 4 are in the cart, one remains and the band is hidden; a
        // single wine is never shown as a strip.
        if (shown.size() < 2) {
            showEmpty();
            return;
        }
        addBand(shown, hostActivity, fragmentManager, event, source);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", getBandName(), "Action", "Show",
                "Layout", layoutName(listAdapter));
        showContent();
    }

    @Override
    public BandViews.BandViewHolder createViewHolder(ViewGroup parent) {
        BandViews.BandViewHolder holder = super.createViewHolder(parent);
        attachAdapter(holder.recyclerView);
        configureLayout(0, 3, null);
        return holder;
    }
}
