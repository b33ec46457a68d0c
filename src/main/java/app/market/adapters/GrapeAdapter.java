/*
 * Supplies grape-specific titles and descriptions for the profile tabs, passing ObjectTypeId.GRAPE
 * to ProfileTabsAdapter. The tried tab's description is filled with two values from the current
 * user's grape stats.
 */
package app.market.adapters;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import helpers.ProfileStatsHelper;

public class GrapeAdapter extends ProfileTabsAdapter {
    public final Context context;

    public GrapeAdapter(FragmentActivity fragment) {
        super(fragment, ObjectTypeId.GRAPE);
        // The activity's base context is kept only for string lookups.
        this.context = fragment.getBaseContext();
    }

    @Override
    public String getTabTitle(ProfileTab tab) {
        // Any tab other than DISLIKE or LIKE gets the tried-grapes title.
        switch (tab) {
            case DISLIKE: return context.getString(R.string.not_for_you);
            case LIKE: return context.getString(R.string.grapes_you_like);
            default: return context.getString(R.string.grapes_you_tried);
        }
    }

    @Override
    public String getTabDescription(ProfileTab tab) {
        switch (tab) {
            case DISLIKE: return context.getString(R.string.grapes_not_for_you_sub);
            case LIKE: return context.getString(R.string.you_like_sub);
            default: {
                // Stats are read on every call for the current app user; first and second fill the
                // format string's two arguments in that order.
                Pair<?, ?> result = ProfileStatsHelper.getGrapeStats(CoreApplication.getAppUserId());
                return context.getString(R.string.grapes_you_tried_sub, result.first, result.second);
            }
        }
    }
}
