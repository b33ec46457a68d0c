package vintages;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/** Display rules for the year of a user's wine. */
public final class VintageUtils {

    private VintageUtils() {
    }

    /**
     * True when the wine's own (vintage) year is shown: the user corrected no year, or the vintage
     * already has the corrected year. False when the user's corrected year must be shown instead.
     */
    public static boolean usesVintageYear(UserVintage userVintage) {
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections == null || TextUtils.isEmpty(corrections.getVintage_year())) {
            return true;
        }
        Vintage vintage = userVintage.getLocal_vintage();
        return vintage != null && corrections.getVintage_year().trim().equals(vintage.getYear());
    }
}
