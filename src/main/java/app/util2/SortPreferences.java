package app.util2;

import android.content.SharedPreferences;

import app.search.SortOrder;
import com.soltator.CoreApplication;

public class SortPreferences {

    /**
     * Loads the sort type saved for the given paging tag.
     * @param pagingTag The paging tag for which the sort type is persisted.
     * @return the ordinal of the persisted sort type, or of {@link SortOrder#LATEST_WINES} by default.
     */
    public static int getSavedSortType(final String pagingTag) {
        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        final String key = "wine_list_sort_type" + pagingTag;
        // The sort is stored as an enum ordinal, so reordering SortOrder constants changes the
        // meaning of values already saved.
        return preferences.getInt(key, SortOrder.LATEST_WINES.ordinal());
    }
}
