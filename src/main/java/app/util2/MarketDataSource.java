package app.util2;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.List;

import app.callbacks.ResultCallback;
import app.market.band.TakeOverExploreBand;
import app.market.band.WineStripBand;

/**
 * Data of the market page: its layout settings (from remote config) and the wines of explore
 * queries that takeovers lead to.
 */
public class MarketDataSource {

    /** A market setting (e.g. "wine_club_position"), or fallback when none is set. */
    public int getInt(String key, int fallback) {
        long value = EngagementCardRepository.getInstance().getLong(key);
        return value != 0 ? (int) value : fallback;
    }

    /**
     * Loads the wines of an explore query (on the calling thread) and hands them to the callback
     * with the takeover's picture and text; onError when the query finds too few.
     */
    public void load(Uri query, String image, String description, ResultCallback callback) throws IOException {
        String path = query.getEncodedPath();
        String explorePath = path != null && path.contains("explore") ? path.substring(path.indexOf("explore")) : "explore/vintages";
        String search = query.getEncodedQuery();
        List<Vintage> wines = WineStripBand.explore(search != null ? explorePath + "?" + search : explorePath);
        if (wines.size() < 2) {
            callback.onError();
            return;
        }
        callback.onResult(new TakeOverExploreBand.Item(query, image, description, wines));
    }
}
