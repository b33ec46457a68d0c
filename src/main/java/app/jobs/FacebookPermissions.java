/*
 * Loads the first page of a winery's wines, stores each one, and collects the stored best vintage
 * of each wine except the one the given vintage belongs to. One blocking network call is followed
 * by local lookups, so execute belongs off the main thread. The result holds the given vintage id,
 * the shown wine's id and the collected vintages.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.holder.VintageIdHolder;
import app.network2.ApiProvider;
import app.wine.helpers.WineHelper;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Loads the other wines of a vintage's winery for the wine page: stores them and answers with their
 * best vintages (VintageIdHolder: the vintage's id and those vintages).
 */
public final class FacebookPermissions {
    public final long vintageId;
    public final long wineryId;
    public final boolean includeAll;

    public FacebookPermissions(long vintageId, long wineryId, boolean includeAll) {
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.includeAll = includeAll;
    }

    /** Blocks while loading; null when the winery's wines could not be loaded. */
    public VintageIdHolder execute() throws IOException {
        // Asks for page 0 only, with includeAll passed through.
        ApiResponse<List<WineBackend>> response = ApiProvider.getInstance().getRestInterface()
                .getWineryWines(wineryId, includeAll, 0).execute();
        if (!response.isSuccessful() || response.body == null) {
            return null;
        }
        // A vintage missing from the store leaves shownWineId null and the holder gets wine id 0;
        // since equals(null) is false, no wine is then skipped as the shown one.
        Vintage shown = DaoProvider.getVintageDao().load(vintageId);
        Long shownWineId = shown != null ? shown.getWine_id() : null;
        VintageIdHolder holder = new VintageIdHolder(shownWineId != null ? shownWineId : 0L);
        holder.id = vintageId;
        holder.vintages = new ArrayList<>();
        for (WineBackend wineBackend : response.body) {
            Wine wine = WineHelper.saveWine(wineBackend, false);
            VintageBackend best = wineBackend.best_vintage;
            // Example: wines A (the shown wine), B (best vintage stored) and C (no best vintage)
            // give only B's vintage.
            if (best == null || wine.getId() == null || wine.getId().equals(shownWineId)) {
                continue;
            }
            // Only best vintages already in the local store are added; others are left out.
            Vintage vintage = DaoProvider.getVintageDao().load(best.getId());
            if (vintage != null) {
                holder.vintages.add(vintage);
            }
        }
        return holder;
    }
}
