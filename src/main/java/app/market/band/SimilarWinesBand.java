/*
 * Loads the best rated wines sharing the style of a reference wine, by default the most recent one
 * the user scanned. loadWines finds the reference, stores it, queries explore by that style, then
 * removes every vintage of the same wine. Subclasses change only findReference. getTitle names the
 * reference once it is set and uses a generic title until then.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.SessionCounter;
import app.util2.VintageHelper;
import bands.BandType;
import nq.MarketContext;

/**
 * Wines of the same style as the last wine the user scanned, best rated first.
 */
public class SimilarWinesBand extends WineStripBand {
    /** The wine the others are similar to, once loaded. */
    public Vintage reference;

    public SimilarWinesBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    /** The user's wine the band is about, newest first; null when there is none. */
    public Vintage findReference() {
        // The first user vintage with a scan time and a known style wins; scanned wines whose
        // style is unknown are skipped.
        for (UserVintage userVintage : SessionCounter.getUserVintages()) {
            if (userVintage.getScanned_at() != null && styleOf(userVintage.getLocal_vintage()) != null) {
                return userVintage.getLocal_vintage();
            }
        }
        return null;
    }

    @Override
    public List<Vintage> loadWines() throws IOException {
        // Stored before the query so getTitle can name it; with no reference, the band gets an
        // empty list.
        reference = findReference();
        if (reference == null) {
            return new ArrayList<>();
        }
        // A style id of 3 gives
        // "explore/vintages?wine_style_ids[]=3&order_by=ratings_average&order=desc".
        List<Vintage> similar = explore("explore/vintages?wine_style_ids[]=" + styleOf(reference)
                + "&order_by=ratings_average&order=desc");
        // Removing through the iterator avoids a ConcurrentModificationException. This drops the
        // reference itself along with any other vintage of the same wine; vintages with a null
        // wine id are kept.
        for (Iterator<Vintage> it = similar.iterator(); it.hasNext(); ) {
            Vintage vintage = it.next();
            if (vintage.getWine_id() != null && vintage.getWine_id().equals(reference.getWine_id())) {
                it.remove();
            }
        }
        return similar;
    }

    /** The wine style id of a vintage's wine, or null. */
    public static Long styleOf(Vintage vintage) {
        if (vintage == null) {
            return null;
        }
        try {
            Wine wine = vintage.getLocal_wine();
            return wine != null ? wine.getStyle_id() : null;
        } catch (RuntimeException detached) {
            return null;
        }
    }

    @Override
    public String getTitle() {
        // Falls back to the generic "last scan" title while no reference is loaded.
        return reference != null ? activity.getString(R.string.similar_to_x, VintageHelper.getWineName(reference))
                : activity.getString(R.string.similar_to_your_last_scan);
    }

    @Override
    public String getBandName() {
        return "Similar wines to last scanned";
    }
}
