package corrections;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

/**
 * The user's own corrections of a wine (winery, wine, year typed in): whether the backend has
 * resolved them, that is, the wine now stored for the user's wine is the corrected one.
 */
public final class LocalCorrectionUtils {

    private LocalCorrectionUtils() {
    }

    /**
     * True when there is nothing left to correct: no corrections, or the user's wine now has the
     * corrected winery, wine and year (names compared without case).
     */
    public static boolean isResolved(UserVintage userVintage) {
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections == null) {
            return true;
        }
        Vintage vintage = userVintage.getLocal_vintage();
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        if (wine == null) {
            return false;
        }
        String wineryName = wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : null;
        return matches(corrections.getWinery_name(), wineryName)
                && matches(corrections.getWine_name(), wine.getName())
                && matches(corrections.getVintage_year(), vintage.getYear());
    }

    /** An empty correction matches anything. */
    private static boolean matches(String corrected, String stored) {
        return TextUtils.isEmpty(corrected) || corrected.trim().equalsIgnoreCase(stored != null ? stored.trim() : "");
    }
}
