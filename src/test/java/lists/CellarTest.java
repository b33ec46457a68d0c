/*
 * Opens the cellar from a signed-in user's profile and checks its rows. It then follows one wine
 * to its page and bottles screen, checking the count before and after adding bottles. bottlesOf
 * walks the page's actions menu and dialog to the bottles screen. It is called again after going
 * back, so the second count is read from a newly built screen. The last check reads the count
 * saved in the backend store.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.ListSteps;

/** The cellar: the user's wines with bottles in the cellar, opened from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class CellarTest {

    @Test
    public void theCellarShowsTheBottlesInIt() throws Exception {
        CellarListActivity cellar = ListSteps.open(ListSteps.profileOf("alice@example.com", "corkscrew1"),
                R.id.cellar_container, CellarListActivity.class).get();
        // The set gathers texts from all rows together, so each expected string is checked on its
        // own, not within one particular row.
        Set<String> rows = ListSteps.rows(cellar, R.id.wine_list);
        // Three bottles of the Ridge Cabernet; the wishlisted Grand Assemblage has none.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Quillfeather Ridge Cabernet 2019", "Added to cellar", "3")));
        assertFalse(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
    }

    @Test
    public void aCellaredWinesBottlesAreCountedFromItsHistory() throws Exception {
        ActivityController<CellarListActivity> cellar = ListSteps.open(ListSteps.profileOf("bruno@example.com", "decanter22"),
                R.id.cellar_container, CellarListActivity.class);
        ListSteps.tapRow(cellar.get(), R.id.wine_list, "Lunaroja Crianza 2018");
        ActivityController<VintageDetailsActivity> page = ListSteps.next(cellar, VintageDetailsActivity.class);
        // The two bottles that the stand-in's history holds for it.
        ActivityController<MyCellarActivity> bottles = bottlesOf(page);
        assertEquals(bottles.get().getString(R.string.cellar_in_cellar, 2), bottles.get().cellarCountText.getText().toString());
        // Two more.
        bottles.get().findViewById(R.id.cellar_add).performClick();
        bottles.get().findViewById(R.id.add_to_cellar_button).performClick();
        Backend.settle();
        // Going back to the wine page and reopening the bottles screen proves the count survives a
        // fresh load, not just the screen that was edited.
        ListSteps.back(bottles, page);
        bottles = bottlesOf(page);
        assertEquals(bottles.get().getString(R.string.cellar_in_cellar, 4), bottles.get().cellarCountText.getText().toString());
        // The row with id 2 in user_vintages must hold the same 4 that the screen shows.
        assertEquals(4, Store.lng(Backend.start().store.get("user_vintages", 2), "cellar_count"));
    }

    /** The wine page's actions: Add to cellar opens its bottles. */
    private static ActivityController<MyCellarActivity> bottlesOf(ActivityController<VintageDetailsActivity> page) throws Exception {
        Shadows.shadowOf(page.get()).clickMenuItem(R.id.vintage_actions);
        Backend.settle();
        // Settling after the menu click lets the actions dialog appear before its Add to cellar
        // entry is clicked. Settling again lets the bottles screen start.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_to_cellar_wrapper).performClick();
        Backend.settle();
        return ListSteps.next(page, MyCellarActivity.class);
    }
}
