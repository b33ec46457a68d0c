/*
 * Supplies style-specific titles and descriptions for the profile tabs, passing ObjectTypeId.STYLE
 * to ProfileTabsAdapter; unlike the grape and region adapters it has a separate achievements tab.
 * hasTopRankedStyle queries the local database directly for the current user.
 */
package app.market.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import database.DaoProvider;
import helpers.ProfileStatsHelper;

public class StyleAdapter extends ProfileTabsAdapter {
    public final Context context;

    public StyleAdapter(FragmentActivity fragment) {
        super(fragment, ObjectTypeId.STYLE);
        this.context = fragment.getBaseContext();
    }

    /**
     * True when the current user has at least one style row whose linked ranking is 10 or better,
     * or whose LEVEL_ID is 4. The LEFT JOIN keeps rows with no ranking, and those count only
     * through the level condition.
     */
    public static boolean hasTopRankedStyle() {
        String query = "SELECT " +
                "count(*) " +
                "FROM USER_WINE_STYLE UWS " +
                "JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
                "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id " +
                "WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) " +
                "AND UWS.USER_ID = " + CoreApplication.getAppUserId();
        // longForQuery returns the first column of the first row, which here is the count.
        long count = DatabaseUtils.longForQuery(DaoProvider.getInstance().db, query, null);
        return count > 0;
    }

    @Override
    public String getTabTitle(ProfileTab tab) {
        // Unlike the grape and region tabs, TRIED is the tried tab here, and any other tab is
        // achievements.
        switch (tab) {
            case TRIED: return context.getString(R.string.styles_you_tried);
            case DISLIKE: return context.getString(R.string.not_for_you);
            case LIKE: return context.getString(R.string.styles_you_like);
            default: return context.getString(R.string.your_achievements);
        }
    }

    @Override
    public String getTabDescription(ProfileTab tab) {
        switch (tab) {
            case TRIED: {
                // Stats are read on every call; first and second fill the format string's two
                // arguments in that order.
                Pair<?, ?> result = ProfileStatsHelper.getStyleStats(CoreApplication.getAppUserId());
                return context.getString(R.string.styles_you_tried_sub, result.first, result.second);
            }
            case DISLIKE: return context.getString(R.string.styles_not_for_you_sub);
            case LIKE: return context.getString(R.string.you_like_sub);
            // Every tab not matched above gets the achievements subtitle.
            default: return context.getString(R.string.your_achievements_sub);
        }
    }
}
