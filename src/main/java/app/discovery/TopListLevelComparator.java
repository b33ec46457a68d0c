/*
 * Comparator that orders TopList objects by ascending getLevel value. When that comparison throws,
 * its fallback uses isUnsortable to rank arguments that have no usable level.
 */
package app.discovery;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

import java.util.Comparator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TopListLevelComparator implements Comparator {

    public TopListLevelComparator(final TopListsLoadTask callback) {
    }

    @Override
    public int compare(final Object o, final Object obj) {
        try {
            // Equal levels give 0. A null level or wrong type is logged,
            // passed to Crashlytics and sorted first.
            return Integer.compare(((TopList) o).getLevel().intValue(), ((TopList) obj).getLevel().intValue());
        } catch (Exception ex) {
            final int viewMode = TopListsFragment.DEFAULT_VALUE;
            Log.e("TopListsFragment", "Exception: " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
            // Negating isUnsortable makes unsortable items false, and Boolean.compare puts false
            // first. For example, o with a null level and obj at level 3 gives compare(false,
            // true) = -1. Two unsortable items compare as 0.
            return Boolean.compare(!isUnsortable(o), !isUnsortable(obj));
        }
    }

    private static boolean isUnsortable(final Object x) {
        return !(x instanceof TopList) || ((TopList) x).getLevel() == null;
    }
}
