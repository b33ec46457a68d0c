package formatting;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import corrections.LocalCorrectionUtils;

/** Names shown for a user's wine. */
public final class VintageFormatter {

    private VintageFormatter() {
    }

    /**
     * The winery of the user's wine: the winery the user typed while that correction is not
     * resolved, else the stored wine's winery; "" when neither is known.
     */
    public static String getWineryName(UserVintage userVintage) {
        if (userVintage.getLocal_corrections() != null && !LocalCorrectionUtils.isResolved(userVintage)
                && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
            return userVintage.getLocal_corrections().getWinery_name();
        }
        Vintage vintage = userVintage.getLocal_vintage();
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        if (wine != null && wine.getLocal_winery() != null && wine.getLocal_winery().getName() != null) {
            return wine.getLocal_winery().getName();
        }
        return "";
    }
}
