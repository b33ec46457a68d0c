package sortfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort choices of the sort and filter screen: their titles and icons, which one is chosen,
 * and whether all of them are shown (else the first three).
 */
public class SortSection {
    public final SortAndFilterAdapter adapter;
    public final List<String> options = new ArrayList<>();
    public final List<Integer> iconIds = new ArrayList<>();
    public int selectedIndex;
    public boolean expanded;

    public SortSection(SortAndFilterAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows the section's current state. */
    public void update() {
        adapter.selectedSortIndex = selectedIndex;
        adapter.viewCache.clear();
        adapter.notifyDataSetChanged();
    }
}
