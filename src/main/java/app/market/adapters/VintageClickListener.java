/*
 * Handles a tap on a vintage in PerfectBottleAdapter. It launches a LogActionLauncher for that
 * vintage, carrying the holder's origin, the adapter's screen source and, when known, the market
 * price id. It then tells the adapter's navigation listener which vintage was chosen.
 */
package app.market.adapters;

import android.view.View;

import app.listeners.PerfectBottleViewHolder;
import app.util2.LogActionLauncher;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class VintageClickListener implements View.OnClickListener {
    public final PerfectBottleAdapter owner;
    public final VintageBackend vintage;
    public final PerfectBottleViewHolder market;
    public final PriceAvailability priceAvailability;

    public VintageClickListener(PerfectBottleAdapter owner, VintageBackend vintage, PerfectBottleViewHolder market, PriceAvailability priceAvailability) {
        this.owner = owner;
        this.vintage = vintage;
        this.market = market;
        this.priceAvailability = priceAvailability;
    }

    @Override
    public final void onClick(View view) {
        PerfectBottleAdapter adapter = this.owner;
        Vintage vintage = this.vintage;
        PerfectBottleViewHolder market = this.market;
        PriceAvailability priceAvailability = this.priceAvailability;

        LogActionLauncher launcher = new LogActionLauncher(adapter.activity);
        launcher.setVintageId(vintage.getId());
        launcher.origin = market.origin;
        launcher.screenSource = adapter.vintageListener;
        // The price id is passed only when the availability object and its id are both present;
        // otherwise marketPriceId is left unset.
        if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
            launcher.marketPriceId = priceAvailability.getMarket_price_id();
        }
        launcher.launch();
        adapter.navigationListener.onVintageSelected(vintage.getId());
    }
}
