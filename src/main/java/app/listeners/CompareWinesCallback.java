/*
 * Callback contract for code that handles a compare-wines request, given the activity to act on.
 */
package app.listeners;

import com.soltator.activities.CompareWinesActivity;

public interface CompareWinesCallback {
    void onCompareWines(CompareWinesActivity activity);
}
