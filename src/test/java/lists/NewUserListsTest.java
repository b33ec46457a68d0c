/*
 * Walks a new user through the main screen: searching for and rating two wines, finding both in My
 * wines, narrowing them with the France filter, and opening Japan's best-rated top list. WineSteps
 * tracks the screen on top, so each tap is followed by WineSteps.next for the screen it opened, or
 * WineSteps.back for the one returned to. The rate helper runs the search-to-save sequence for one
 * wine and leaves the search screen on top again.
 */
package lists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.FiltersActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.Screens;
import support.SearchSteps;
import support.WineSteps;
import winedetails.RateWineTest;

/** Tried as a new user would: rate two wines, find both in my wines, narrow them with a filter, open a top list. */
@RunWith(RobolectricTestRunner.class)
public class NewUserListsTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void rateTwoWinesFindThemNarrowThemAndOpenATopList() throws Exception {
        WineSteps.newUser();
        // Outside a shop market, the main screen's top lists page lists the country's top lists.
        MainScreens.chooseCountry("jp");
        Activity main = WineSteps.start();
        MainScreens.click(main, R.id.wine_explorer_tab);
        MainScreens.click(main, R.id.explorer_search_bar);
        SearchWineActivity search = WineSteps.next(SearchWineActivity.class);
        // Both wines are rated from the same search screen, which rate brings back to the top
        // after each save.
        rate(search, "brisev", "Brisevent Grand Assemblage 2016", 0.8f);
        rate(search, "harrowgate", "Harrowgate Hollow Pinot Noir 2021", 0.6f);
        // Back from the search to the main screen, whose profile tab the next steps use.
        main = WineSteps.back();

        MainScreens.click(main, R.id.my_profile_tab);
        MainScreens.click(main, R.id.my_wines_container);
        MyWinesActivity myWines = WineSteps.next(MyWinesActivity.class);
        Set<String> rows = ListSteps.rows(myWines, R.id.wine_list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Brisevent Grand Assemblage 2016", "Harrowgate Hollow Pinot Noir 2021")));
        MainScreens.click(myWines, R.id.sort_and_filter);
        FiltersActivity filters = WineSteps.next(FiltersActivity.class);
        // Tapping the France row selects it. Find wines then closes the filters and returns to My
        // wines with the filter applied.
        ListSteps.tapRow(filters, R.id.recycler_view, "France");
        MainScreens.click(filters, R.id.find_wines);
        rows = ListSteps.rows(WineSteps.back(), R.id.wine_list);
        assertTrue(rows.toString(), rows.contains("Brisevent Grand Assemblage 2016"));
        assertFalse(rows.toString(), rows.contains("Harrowgate Hollow Pinot Noir 2021"));

        main = WineSteps.back();
        MainScreens.click(main, R.id.top_list_tab);
        // The top list is found by its visible title and must contain the Brisevent wine rated
        // above.
        WineSteps.tap(main.findViewById(R.id.listView), "Best rated in Japan");
        TopListsDetailsActivity topList = WineSteps.next(TopListsDetailsActivity.class);
        assertTrue(MainScreens.scrollTexts(topList.topListFragment.recyclerView).contains("Brisevent Grand Assemblage 2016"));
    }

    /** From the search: the wine's page, rated at a fraction of the slider and saved; back to the search. */
    private static void rate(SearchWineActivity search, String query, String wine, float at) throws Exception {
        SearchSteps.type(search, query);
        RecyclerView list = search.findViewById(R.id.listviewWineListActivity);
        // Search results arrive after typing, so this waits for a non-empty adapter. Ending
        // animations then lets the rows settle before one is tapped by its text.
        Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        WineSteps.tap(list, wine);
        VintageDetailsActivity page = WineSteps.next(VintageDetailsActivity.class);
        WineSteps.tap(page.getWindow().getDecorView(), "Rate this wine");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        RateWineTest.slide(rate.findViewById(R.id.rating_slider), at);
        // Save in the menu stores the rating, and settling lets its request finish before any
        // screen is left.
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        Screens.last(WineSteps.back()); // the engagement card that a rating opens is passed by
        // A second back leaves the wine page for the search, ready for the next wine.
        WineSteps.back();
    }
}
