package app.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util2.FeatureFlag;

/**
 * Narrows the tweak override list to the flags whose key contains the typed text (any case); an
 * empty text shows them all.
 */
public class OverrideTweaksFilter extends Filter {
    public final OverrideTweaksAdapter adapter;

    public OverrideTweaksFilter(OverrideTweaksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<FeatureFlag> matches;
        if (constraint == null || constraint.length() == 0) {
            matches = Arrays.asList(adapter.allItems);
        } else {
            String text = constraint.toString().toLowerCase(Locale.US);
            matches = new ArrayList<>();
            for (FeatureFlag flag : adapter.allItems) {
                if (flag.toString().toLowerCase(Locale.US).contains(text)) {
                    matches.add(flag);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.visibleItems = (List<FeatureFlag>) results.values;
        adapter.notifyDataSetChanged();
    }
}
