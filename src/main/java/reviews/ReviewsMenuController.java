package reviews;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of the wine page's taste section (edit, show the average or the user's own input,
 * delete the user's input): the page it belongs to and the state of the list it filters.
 */
public class ReviewsMenuController {
    public FragmentActivity activity;
    public FilterState filterState = new FilterState();

    /** Shows one of the menu's items (all start hidden). */
    public void showMenuItem(android.view.Menu menu, int itemId) {
        android.view.MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(true);
        }
    }

    /** What the taste list shows. */
    public static class FilterState {
        /** The user's own input is shown instead of the community average. */
        public boolean myInput;
        /** The shown items must be built again. */
        public boolean dirty;
        /** The items shown now. */
        public final List<Object> items = new ArrayList<>();
        /** The items the filter starts from. */
        public List visibleItems;
        /** Every item. */
        public List allItems;
        /** The filter picked, or null for none. */
        public Object selectedFilter;
    }
}
