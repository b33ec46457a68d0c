/*
 * Handles the negative button of the zero-results dialog that FilterClickListener shows. It closes
 * the dialog without applying the option and records a FULL_FILTERS_LIST_BUTTON_ZERO_MODAL event
 * with type Cancel, the fragment's filter key and the option's name.
 */
package app.discovery;

import android.content.DialogInterface;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import java.util.Objects;

import analytics.Analytics;

public final class FilterCancelListener implements DialogInterface.OnClickListener
{
    public final FilterSelectActivity.FilterOption option;
    public final FilterTypeFragment.FilterTypeAdapter filterCallback;
    
    public FilterCancelListener(final FilterTypeFragment.FilterTypeAdapter filterCallback, final FilterSelectActivity.FilterOption option) {
        this.filterCallback = filterCallback;
        this.option = option;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, int n) {
        final FilterTypeFragment.FilterTypeAdapter filterCallback = this.filterCallback;
        final FilterSelectActivity.FilterOption option = this.option;
        // A null adapter throws NullPointerException here, before the dialog is dismissed or
        // anything is tracked.
        Objects.requireNonNull(filterCallback);
        dialogInterface.dismiss();
        final Analytics analytics = Analytics.getInstance();
        final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL;
        // Labels and values alternate in the argument list, so Filter pairs with the fragment's
        // filter key and Value pairs with the option name.
        analytics.track(event, "Event type", "Cancel", "Filter", filterCallback.fragment.filter.key, "Value", option.name);
    }
}
