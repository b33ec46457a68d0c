package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;

import com.soltator.activities.FiltersActivity;
import com.soltator.activities.MyWinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;
import support.ListSteps;
import support.MainScreens;

/** Sort and filter: the options of the list's wines; the chosen ones narrow the list that opened it. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest {

    @Test
    public void aChosenCountryNarrowsMyWinesAndShowsItsBubble() throws Exception {
        ActivityController<MyWinesActivity> myWines = ListSteps.open(
                ListSteps.profileOf("alice@example.com", "corkscrew1"), R.id.my_wines_container, MyWinesActivity.class);
        ActivityController<FiltersActivity> filters = ListSteps.open(myWines, R.id.sort_and_filter, FiltersActivity.class);
        // The countries of her two wines are offered.
        Set<String> options = ListSteps.rows(filters.get(), R.id.recycler_view);
        assertTrue(options.toString(), options.containsAll(Arrays.asList("United States (1)", "France (1)")));
        ListSteps.tapRow(filters.get(), R.id.recycler_view, "France");
        filters.get().findViewById(R.id.find_wines).performClick();
        ListSteps.back(filters, myWines);

        Set<String> rows = ListSteps.rows(myWines.get(), R.id.wine_list);
        assertTrue(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
        assertFalse(rows.toString(), rows.contains("Quillfeather Ridge Cabernet 2019"));
        // Its bubble shows what is applied, and the filter screen opens with it chosen.
        assertEquals(Collections.singleton("France"), MainScreens.texts(myWines.get().findViewById(R.id.filter_picker)));
        filters = ListSteps.open(myWines, R.id.sort_and_filter, FiltersActivity.class);
        assertTrue(checked(filters.get(), "France"));
        assertFalse(checked(filters.get(), "United States"));
        ListSteps.back(filters, myWines);
        // Tapping the bubble switches the filter off.
        ListSteps.tapRow(myWines.get(), R.id.filter_picker, "France");
        rows = ListSteps.rows(myWines.get(), R.id.wine_list);
        assertTrue(rows.toString(), rows.contains("Quillfeather Ridge Cabernet 2019"));
        // The filter screen opens with it off, and applies no country.
        filters = ListSteps.open(myWines, R.id.sort_and_filter, FiltersActivity.class);
        assertFalse(checked(filters.get(), "France"));
        filters.get().findViewById(R.id.find_wines).performClick();
        ListSteps.back(filters, myWines);
        // Both wines again (the row of the French one is found).
        ListSteps.row(myWines.get(), R.id.wine_list, "Brisevent Grand Assemblage 2019");
    }

    @Test
    public void aChosenSortReordersMyWines() throws Exception {
        ActivityController<MyWinesActivity> myWines = ListSteps.open(
                ListSteps.profileOf("alice@example.com", "corkscrew1"), R.id.my_wines_container, MyWinesActivity.class);
        // Latest first: the Grand Assemblage (wishlisted in December) before the Ridge Cabernet (October).
        List<String> rows = new ArrayList<>(ListSteps.rows(myWines.get(), R.id.wine_list));
        assertTrue(rows.toString(), rows.indexOf("Brisevent Grand Assemblage 2019") < rows.indexOf("Quillfeather Ridge Cabernet 2019"));
        ActivityController<FiltersActivity> filters = ListSteps.open(myWines, R.id.sort_and_filter, FiltersActivity.class);
        ListSteps.tapRow(filters.get(), R.id.recycler_view, "Lowest price");
        filters.get().findViewById(R.id.find_wines).performClick();
        ListSteps.back(filters, myWines);
        // Priced wines first, the lowest first: only the Ridge Cabernet has a price.
        rows = new ArrayList<>(ListSteps.rows(myWines.get(), R.id.wine_list));
        assertTrue(rows.toString(), rows.indexOf("Quillfeather Ridge Cabernet 2019") < rows.indexOf("Brisevent Grand Assemblage 2019"));
    }

    private static boolean checked(Activity screen, String option) throws Exception {
        return ((CheckedTextView) ListSteps.row(screen, R.id.recycler_view, option).findViewById(android.R.id.text1)).isChecked();
    }
}
