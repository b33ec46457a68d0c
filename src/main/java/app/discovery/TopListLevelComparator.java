package app.discovery;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

import java.util.Comparator;

import ba.f_2;

/**
 * Sorts top lists by ascending level. The constructor argument is not used.
 */
public class TopListLevelComparator implements Comparator {

    public TopListLevelComparator(final TopListsLoadCallback callback) {
    }

    @Override
    public int compare(final Object o, final Object obj) {
        try {
            // Never returns 0, because equal levels give 1. A null level or wrong type is logged,
            // passed to f_2 and sorted first.
            return ((TopList) o).getLevel().intValue() < ((TopList) obj).getLevel().intValue() ? -1 : 1;
        } catch (Exception ex) {
            final int viewMode = TopListsFragment.VIEW_MODE;
            Log.e("TopListsFragment", "Exception: " + ex);
            f_2.a().c(ex);
            return -1;
        }
    }
}
