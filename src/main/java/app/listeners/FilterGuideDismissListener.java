/*
 * Popup dismiss listener that saves a preference flag when the filter guide popup closes, so later
 * code can tell that the guide was dismissed.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

import preferences.PreferenceUtils;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {
    public final SearchWineActivity activity;

    public FilterGuideDismissListener(SearchWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        PreferenceUtils.putBoolean(this.activity.preferences, "filter_guide_dismissed", true);
    }
}
