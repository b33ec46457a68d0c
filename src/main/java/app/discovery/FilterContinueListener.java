/*
 * Positive-button handler of the zero-results dialog. It applies the option at the stored position
 * even though its count is zero, then records the same analytics event as the cancel path with
 * type Continue.
 */
package app.discovery;

import android.content.DialogInterface;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import analytics.Analytics;

public final class FilterContinueListener implements DialogInterface.OnClickListener
{
    public final FilterSelectActivity.FilterOption option;
    public final int position;
    public final FilterTypeFragment.FilterTypeAdapter filterCallback;
    
    public FilterContinueListener(final FilterTypeFragment.FilterTypeAdapter filterCallback, final int position, final FilterSelectActivity.FilterOption option) {
        this.filterCallback = filterCallback;
        this.position = position;
        this.option = option;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final FilterTypeFragment.FilterTypeAdapter filterCallback = this.filterCallback;
        final int position = this.position;
        final FilterSelectActivity.FilterOption option = this.option;
        // The facet passed is the fragment's current filter, read at click time rather than
        // captured when the dialog opened.
        filterCallback.applyOption(position, option, filterCallback.fragment.filter);
        // Tracking runs after applyOption, so if applying throws, no Continue event is recorded.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter", filterCallback.fragment.filter.key, "Value", option.name);
    }
}
