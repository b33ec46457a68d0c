/*
 * Drives the top-list details screen under Robolectric along three entry routes: a deep-link path
 * opened for a signed-in account, a tap on a top list on the main screen after signing up in a
 * country without a shop, and a tap on a style's top list reached through the taste-profile search
 * and its signal screen. Each route then reads the app bar and the scrolled rows of the screen's
 * top-list fragment. Other tests check that an unknown list path finishes the screen, and that a
 * list without a cover holds only one list fragment.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import support.WineSteps;

/** A top list: opened by a deep-link path, by id from the main screen, or by wine style; its header and rows. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    /**
     * The cast is unchecked because of erasure, which is why the class suppresses that warning; a
     * path that opens another activity type fails only where the result is used as a
     * TopListsDetailsActivity.
     */
    private static ActivityController<TopListsDetailsActivity> openLink(String path) throws Exception {
        return (ActivityController<TopListsDetailsActivity>) ListSteps.openLink("alice@example.com", "corkscrew1", path);
    }

    @Test
    public void aDeepLinkPathOpensTheTopListWithItsHeaderAndRowsState() throws Exception {
        TopListsDetailsActivity topList = openLink("/toplists/top-reds-under-40").get();
        assertTrue(MainScreens.texts(topList.findViewById(R.id.app_bar)).contains("Top reds under 40"));
        // Its wines in rank order; Alice keeps three bottles of the first in her cellar.
        Set<String> rows = MainScreens.scrollTexts(topList.topListFragment.recyclerView);
        // The in-cellar text is built from the string resource with the count 3, so the check
        // follows the resource's wording rather than a fixed sentence.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("#1", "Quillfeather Ridge Cabernet 2019",
                topList.getString(R.string.in_your_cellar, 3), "#4", "Harrowgate Hollow Pinot Noir 2021")));
        // A row's wishlist toggle: not wishlisted yet; a tap wishlists the wine at the stand-in.
        CheckBox wish = ListSteps.row(topList, R.id.recycler_view, "#2").findViewById(R.id.wishlist_toggle);
        // The toggle must start unchecked, or the tap below would remove the wine from the
        // wishlist instead of adding it.
        assertFalse(wish.isChecked());
        wish.performClick();
        // The server is fetched only after the tap; its request log is then read, not reset.
        server.BackendServer stand = Backend.start();
        // The wishlist request is sent asynchronously, so the test waits until the server has
        // logged a request on that path; reading the log straight after the click could find it
        // empty and fail on get(0).
        Screens.settleUntil(() -> !stand.requests("users/1/wishlist/109").isEmpty());
        assertEquals("PUT", stand.requests("users/1/wishlist/109").get(0).method);
    }

    @Test
    public void aNewUserOutsideTheShopMarketsOpensATopListFromTheMainScreen() throws Exception {
        AccountSteps phone = AccountSteps.signUp("kenji.new@example.com", "junmai2024");
        ((TextView) phone.top(NewProfileActivity.class).findViewById(R.id.first_name)).setText("Kenji");
        // Japan, a market without a shop.
        phone.click(R.id.country_select);
        // The country picker is the latest dialog shown, and its list view holds the country names
        // as items.
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int japan = 0;
        // Linear search of the adapter items for the name; japan ends as its adapter position.
        while (!"Japan".equals(countries.getItemAtPosition(japan))) {
            japan++;
        }
        // The position is also used as a child index, which matches the adapter position only
        // while the list shows from its first item.
        countries.performItemClick(countries.getChildAt(japan), japan, japan);
        phone.click(R.id.save_profile);
        // The main screen's first page lists the top lists.
        WineClubSteps.tap(phone.top(MainActivity.class).findViewById(R.id.listView), "Best rated in Japan");
        phone.settle();
        Set<String> rows = MainScreens.scrollTexts(phone.top(TopListsDetailsActivity.class).topListFragment.recyclerView);
        assertTrue(rows.toString(), rows.contains("Brisevent Grand Assemblage 2016"));
    }

    @Test
    public void aStylesTopListOpensByWineStyleFromTheStylesPage() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // The taste-profile search as the questionnaire opens it; the style's page from its signal screen.
        ActivityController<TasteProfileSearchActivity> search = Robolectric.buildActivity(TasteProfileSearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchActivity.class)).setup();
        ((android.widget.SearchView) search.get().findViewById(R.id.taste_profile_search)).setQuery("amber", false);
        // Search results arrive asynchronously, so the row tap waits until the adapter has at
        // least one item.
        Screens.settleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) search.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        Screens.animationsEnd();
        ListSteps.tapRow(search.get(), R.id.recycler_view, "Amber Valley Cabernet");
        // ListSteps.next moves from a controller to the activity it started, chaining search,
        // signal screen, style page and then the top list.
        ActivityController<TasteProfileSearchSignalActivity> signal = ListSteps.next(search, TasteProfileSearchSignalActivity.class);
        WineSteps.tap(signal.get().getWindow().getDecorView(), signal.get().getString(R.string.signal_see_page));
        ActivityController<StylePageDetailActivity> style = ListSteps.next(signal, StylePageDetailActivity.class);
        WineSteps.tap(style.get().findViewById(R.id.page_top_lists), "Best Amber Valley Cabernets");
        TopListsDetailsActivity topList = ListSteps.next(style, TopListsDetailsActivity.class).get();
        assertTrue(MainScreens.texts(topList.findViewById(R.id.app_bar)).contains("Best Amber Valley Cabernets"));
        Set<String> rows = MainScreens.scrollTexts(topList.topListFragment.recyclerView);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("#1", "#2", "Quillfeather Ridge Cabernet 2019")));
    }

    @Test
    public void aTopListTheStandInDoesNotKnowClosesTheScreen() throws Exception {
        TopListsDetailsActivity topList = openLink("/toplists/no-such-list").get();
        // For a path the server has no list for, the activity is already finishing when the open
        // returns.
        assertTrue(topList.isFinishing());
    }

    @Test
    public void aTopListWithoutACoverOpenedByItsLinkShowsItsListOnce() throws Exception {
        TopListsDetailsActivity topList = openLink("/toplists/crowd-favourites").get();
        // The list is loaded again for its cover; the screen still holds one list of its wines.
        long lists = topList.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TopListsDetailsFragment).count();
        // The count must stay at one even though the list loads a second time, so that second load
        // must not add a new fragment.
        assertEquals(1, lists);
    }
}
