/*
 * Robolectric tests of the wine search screen opened from the explore page. Each test types
 * through SearchSteps and reads the list's texts once its adapter has rows or is of a given type.
 * The tests cover partial-name matches and opening a vintage, the empty state, and a blank query
 * that sends no explore request. They also cover the query each tab remembers, the full and
 * collapsed row layouts, and country or grape names that either open a dedicated page or fall back
 * to text search.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import app.adapters.DeepdiveAdapter;
import app.adapters.RecentSearchesAdapter;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.SearchSteps;

/** The wine search screen, opened from the explore page's search bar. */
@RunWith(RobolectricTestRunner.class)
public class WineSearchTest {

    @Test
    public void partOfANameListsTheMatchingWinesAndOpensOne() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        SearchWineActivity search = SearchSteps.openSearch(main);
        // A fragment of a name matches wine names that contain it.
        SearchSteps.type(search, "brisev");
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(list);
        assertTrue(shown.toString(), shown.contains("Brisevent Grand Assemblage 2016"));
        assertTrue(shown.toString(), shown.contains("Brisevent Bulles de Lumiere 2020"));
        // The check runs on the whole set's string, so the text anywhere in any row fails it.
        assertFalse(shown.toString(), shown.toString().contains("Quillfeather"));

        // Child 0 is the first laid-out row; its vintage id must be 104.
        list.getChildAt(0).performClick();
        // The wine page (area winedetails) of the vintage shown.
        Intent wine = Screens.last(search);
        assertEquals(VintageDetailsActivity.class.getName(), wine.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the equality check instead of throwing.
        assertEquals(104L, wine.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndABlankQuerySearchesNothing() throws Exception {
        SearchWineActivity search = SearchSteps.openSearch(SearchSteps.explorePage());
        SearchSteps.type(search, "zinfandelissimo");
        View empty = search.findViewById(R.id.no_result_wrapper);
        Screens.settleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The empty-state text quotes the query, quote marks included.
        assertTrue(MainScreens.texts(empty).toString(), MainScreens.texts(empty).toString().contains("\"zinfandelissimo\""));

        // Explore requests are counted first, so any request the blank query sent would show as a
        // difference.
        int sent = Backend.start().requests("explore").size();
        // A query of only spaces counts as blank.
        SearchSteps.type(search, "   ");
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        // The recent searches show instead, and nothing reaches the stand-in.
        assertTrue(list.getAdapter() instanceof RecentSearchesAdapter);
        assertEquals(sent, Backend.start().requests("explore").size());
    }

    @Test
    public void eachTabKeepsItsLastQueryAndTheSwitcherChangesTheRows() throws Exception {
        SearchWineActivity search = SearchSteps.openSearch(SearchSteps.explorePage());
        SearchSteps.type(search, "ridge cabernet");
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        EditText field = search.searchView.findViewById(R.id.editText_input);

        // Tab 1 starts with an empty field and its own hint, while tab 0 gets back the query typed
        // before the switch.
        search.tabLayout.getTabAt(1).select();
        Backend.settle();
        assertEquals("", field.getText().toString());
        assertEquals("Search my wines", field.getHint().toString());
        search.tabLayout.getTabAt(0).select();
        Backend.settle();
        assertEquals("ridge cabernet", field.getText().toString());

        // Full shows the prices, collapsed hides the details; the choice is kept.
        search.fullSwitcher.performClick();
        Screens.animationsEnd();
        // A price such as $42 appears only in the full layout.
        assertTrue(MainScreens.texts(list).toString(), MainScreens.texts(list).contains("$42"));
        search.collapsedSwitcher.performClick();
        Screens.animationsEnd();
        // A detail text shown in the full layout is gone once collapsed.
        assertFalse(MainScreens.texts(list).toString(), MainScreens.texts(list).contains("Amber Valley North"));
        // The layout choice is saved in the app's preferences under presentation_type.
        assertEquals("COLLAPSED", CoreApplication.instance.getPreferences().getString("presentation_type", null));
    }

    @Test
    public void anExactCountryNameShowsItsWinesInsteadOfATextSearch() throws Exception {
        SearchWineActivity search = SearchSteps.openSearch(SearchSteps.explorePage());
        SearchSteps.type(search, "United States");
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        // Waiting for a DeepdiveAdapter, instead of for any rows, checks that the country's page
        // replaced the text search.
        Screens.settleUntil(() -> list.getAdapter() instanceof DeepdiveAdapter);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(list);
        // The country's page: its name, then its wines (the stand-in's explore filtered by the country).
        assertTrue(shown.toString(), shown.contains("United States"));
        assertTrue(shown.toString(), shown.toString().contains("Quillfeather Ridge Cabernet 2018"));
        assertFalse(shown.toString(), shown.toString().contains("Brisevent"));
    }

    @Test
    public void aGrapeOrACountryWithTooFewWinesPricedInTheUsersMarketListsTheWinesOfIt() throws Exception {
        // The explore page is opened for another user whose market is fr.
        SearchWineActivity search = SearchSteps.openSearch(SearchSteps.explorePage("chloe@example.com", "tastingnote", "fr"));
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        // Two vintages with Merlot have a price in France: too few for the grape's page; the text search lists its wines.
        SearchSteps.type(search, "Merlot");
        // This time the wait is for a wine name, not a DeepdiveAdapter, because too few Merlot
        // wines have a price in France for the grape's own page.
        Screens.settleUntil(() -> MainScreens.texts(list).toString().contains("Brisevent Grand Assemblage"));
        Screens.animationsEnd();
        assertTrue(MainScreens.texts(list).toString(), MainScreens.texts(list).toString().contains("Quillfeather Ridge Cabernet"));
        // No wine of the United States has a price in France: its wines are listed by the text search.
        SearchSteps.type(search, "United States");
        // With no United States wine priced in France, the same name now gives a text search.
        Screens.settleUntil(() -> MainScreens.texts(list).toString().contains("Harrowgate Hollow"));
        Screens.animationsEnd();
        assertFalse(MainScreens.texts(list).toString(), MainScreens.texts(list).toString().contains("Brisevent"));
    }
}
