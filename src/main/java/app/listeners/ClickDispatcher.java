/*
 * Serves two screens with one click listener, and the constructor used sets kind. Kind 0 opens a
 * link on an about screen, reading the resource id at index from the supplied array when the view
 * is clicked. Kind 1 handles a row in a filter type list. An option whose children form a List
 * expands in place, replacing the row with its children. Any other option swaps the recycler
 * view's adapter for a new one showing a sub-level. Both kind 1 branches then refresh the filter
 * helper.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.AboutActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;
import navigation.Navigator;

import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 comes from the about-screen constructor and 1 from the filter-row constructor; onClick
     * treats any value other than 0 like 1.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Position in the resource id array for kind 0, or the row's position in the adapter's options
     * for kind 1.
     */
    public final int index;

    public ClickDispatcher(AboutActivity target, int[] flavorResIds, int index) {
        this.kind = 0;
        this.target = target;
        this.payload = flavorResIds;
        this.index = index;
    }

    public ClickDispatcher(FilterTypeFragment.FilterTypeAdapter target, int index, FilterSelectActivity.FilterOption items) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.payload = items;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) target;
                int[] flavorResIds = (int[]) payload;
                int index = this.index;
                int i = AboutActivity.NO_FLAGS;
                // The array is read at click time, so index must be in range then or this throws
                // ArrayIndexOutOfBoundsException.
                Navigator.openLink(aboutActivity, flavorResIds[index]);
                break;
            default:
                FilterTypeFragment.FilterTypeAdapter filterTypeAdapter = (FilterTypeFragment.FilterTypeAdapter) target;
                int index1 = this.index;
                FilterSelectActivity.FilterOption items = (FilterSelectActivity.FilterOption) payload;
                // The facet is fetched before branching so that both the expanded list and the new
                // sub-level adapter get the current selection.
                Facet facet = filterTypeAdapter.fragment.filterHelper.getFacet(filterTypeAdapter.fragment.filterType, true);
                if (items != null && items.children instanceof List) {
                    // The clicked row is removed and its children are inserted at the same
                    // position; e.g. clicking row 2 with three children puts them at rows 2, 3 and
                    // 4 and moves later rows down by two.
                    filterTypeAdapter.options.remove(index1);
                    filterTypeAdapter.options.addAll(index1, (List) items.children);
                    filterTypeAdapter.selectedFacet = facet;
                    filterTypeAdapter.notifyDataSetChanged();
                } else {
                    // With no child list, including a null option, the fragment switches to a
                    // sub-level adapter built from the option's filter type, or from the
                    // fragment's own type when the option is null.
                    filterTypeAdapter.fragment.showingSubLevel = true;
                    filterTypeAdapter.fragment.recyclerView.setAdapter(filterTypeAdapter.fragment.new FilterTypeAdapter(filterTypeAdapter.fragment.filterHelper.getOptions(items != null ? items.filterType : filterTypeAdapter.fragment.filterType), facet, filterTypeAdapter.listener));
                }
                filterTypeAdapter.fragment.filterHelper.refresh();
                break;
        }
    }
}
