package sortfilter;

import java.util.ArrayList;
import java.util.List;

import filteroptions.WineFilterOption;

/**
 * One filter of the sort and filter screen (wine type, country, grape, regional style, food or
 * place): its options, the chosen one (-1: none) and whether it has any option to offer.
 */
public class FilterSection {
    public final SortAndFilterAdapter adapter;
    public final SortAndFilterAdapter.FilterType type;
    public final int titleRes;
    public final List<WineFilterOption> options = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean enabled;
    public boolean expanded;

    public FilterSection(SortAndFilterAdapter adapter, SortAndFilterAdapter.FilterType type, int titleRes) {
        this.adapter = adapter;
        this.type = type;
        this.titleRes = titleRes;
    }

    public void setOptions(List<WineFilterOption> newOptions) {
        options.clear();
        if (newOptions != null) {
            options.addAll(newOptions);
        }
        enabled = !options.isEmpty();
        if (selectedIndex >= options.size()) {
            selectedIndex = -1;
        }
        adapter.viewCache.clear();
        adapter.notifyDataSetChanged();
    }
}
