package sortfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles shown at the top of the sort and filter screen (the newest first).
 */
public class HeaderSection {
    public final SortAndFilterAdapter adapter;
    public final List<String> titles = new ArrayList<>();

    public HeaderSection(SortAndFilterAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        adapter.viewCache.clear();
        adapter.notifyDataSetChanged();
    }
}
