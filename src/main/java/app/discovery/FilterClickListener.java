/*
 * Click handler for one filter option row. When counts are loaded, the option has zero results and
 * it is not already selected, it shows a confirmation dialog. In that dialog
 * FilterContinueListener applies the option and FilterCancelListener only dismisses it. In every
 * other case it applies the option through the adapter at once.
 */
package app.discovery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import explore.FilterType;

import soltator.web.app.R;

public final class FilterClickListener implements View.OnClickListener
{
    public final FilterType facetHandler;
    public final FilterSelectActivity.FilterOption option;
    public final int position;
    public final FilterTypeFragment.FilterTypeAdapter filterCallback;
    
    public FilterClickListener(final FilterTypeFragment.FilterTypeAdapter filterCallback, final FilterSelectActivity.FilterOption option, final int position, final FilterType facetHandler) {
        this.filterCallback = filterCallback;
        this.option = option;
        this.position = position;
        this.facetHandler = facetHandler;
    }
    
    @Override
    public final void onClick(final View view) {
        final FilterTypeFragment.FilterTypeAdapter filterCallback = this.filterCallback;
        final FilterSelectActivity.FilterOption option = this.option;
        final int position = this.position;
        final FilterType facetHandler = this.facetHandler;
        // All three conditions must hold for the dialog. For example, loaded counts with a count
        // of 0 on an unselected option show the dialog, but the same option when already selected
        // goes straight to applyOption, as does any option before counts are loaded.
        if (filterCallback.countsLoaded && filterCallback.getResultCount(option) == 0 && !FilterTypeFragment.isOptionSelected(filterCallback.fragment, option)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(filterCallback.fragment.getContext());
            builder.setTitle(R.string.facet_no_results_title);
            builder.setMessage(filterCallback.fragment.getString(R.string.facet_no_results_subtitle, new Object[] { option.name }));
            builder.setPositiveButton(R.string.continue_button, new FilterContinueListener(filterCallback, position, option));
            builder.setNegativeButton(R.string.cancel, new FilterCancelListener(filterCallback, option));
            // Back presses and outside touches cannot close the dialog, so it ends only through
            // Continue or Cancel, and both of those record an analytics event.
            builder.setCancelable(false);
            builder.show();
        }
        else {
            // The direct path passes the facetHandler given to this listener, while the Continue
            // path passes the fragment's own filter instead.
            filterCallback.applyOption(position, option, facetHandler);
        }
    }
}
