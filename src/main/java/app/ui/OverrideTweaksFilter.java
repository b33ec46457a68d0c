/*
 * Narrows OverrideTweaksAdapter's flags by a search text and applies the result as an animated
 * diff. performFiltering builds the new list off the UI thread from allItems. publishResults swaps
 * it into the adapter and sends the item changes.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Filter;

import androidx.recyclerview.widget.DiffUtil;

import app.util2.FeatureFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverrideTweaksFilter extends Filter {

    public final OverrideTweaksAdapter adapter;

    public OverrideTweaksFilter(OverrideTweaksAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        final FilterResults results = new FilterResults();

        // An empty or null constraint restores every flag. Otherwise the match is a
        // case-insensitive substring of the flag's string form, so "ads" matches a flag named
        // "SHOW_ADS".
        if (TextUtils.isEmpty(constraint)) {
            results.values = Arrays.asList(adapter.allItems);
            results.count = adapter.allItems.length;
        } else {
            final List<FeatureFlag> visibleItems = new ArrayList<>();

            for (FeatureFlag feature : adapter.allItems) {
                String key = feature.toString();
                if (key.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    visibleItems.add(feature);
                }
            }
            results.values = visibleItems;
            results.count = visibleItems.size();
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        List<FeatureFlag> newItems = (List<FeatureFlag>) results.values;

        List<FeatureFlag> oldItems = adapter.visibleItems;
        // The new list is stored before the diff is dispatched, so item counts match the new list
        // when the RecyclerView asks for them. Moves are detected as well.
        adapter.visibleItems = newItems;
        DiffUtil.calculateDiff(new ItemDiffCallback(adapter, oldItems, newItems), true).dispatchUpdatesTo(adapter);
    }

}
