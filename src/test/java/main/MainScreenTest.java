/*
 * Checks the main activity's pager and tabs under Robolectric. The tests cover the number of
 * pages, the fragment and title each tab shows, and the first page outside a shop market. They
 * also cover how the show_tab extra maps to a page, and the redirect to sign-in when a link opens
 * the main screen with no signed-in user. The sign-in and country are set through MainScreens
 * before MainScreens.start, so the activity builds its pages for that account and country.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.MainActivity;
import com.soltator.activities.OOTB;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.views.CustomViewPager;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;

/** The main screen: its four pages in one pager, switched by its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Tab view ids in pager order, so TABS[i] selects page i.
     */
    private static final int[] TABS = {R.id.top_list_tab, R.id.wine_explorer_tab, R.id.feed_tab, R.id.my_profile_tab};

    @Test
    public void signedInUserGetsFourPagesThatTheTabsSwitch() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("us");
        MainActivity main = (MainActivity) MainScreens.start();
        CustomViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());

        // The pager starts on the first page before any tab is clicked.
        assertEquals(0, pager.getCurrentItem());
        Class<?>[] pages = {MerchandizingFragment.class, WineExplorerFragment.class, HomeFeedFragment.class,
                ProfileFragment.class};
        String[] titles = {"For you", "Search", "Friends", "My profile"};
        // The order 2, 0, 3, 1 visits each page once, and every click leaves the page shown before
        // it, so each step is a real switch; starting at 0 would not test anything, because page 0
        // is already current.
        for (int tab : new int[]{2, 0, 3, 1}) {
            MainScreens.click(main, TABS[tab]);
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(pages[tab].isInstance(main.pagerAdapter.getFragmentAt(tab)));
            // The action bar title follows the selected page.
            assertEquals(titles[tab], main.getSupportActionBar().getTitle().toString());
            // The add-friends button shows on the friends page only.
            assertEquals(tab == 2 ? View.VISIBLE : View.GONE, main.findViewById(R.id.fab_add_friends).getVisibility());
        }
    }

    @Test
    public void outsideAShopMarketTheFirstPageIsTheTopLists() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        MainScreens.chooseCountry("jp");
        MainActivity main = (MainActivity) MainScreens.start();
        assertTrue(main.pagerAdapter.getFragmentAt(0) instanceof TopListsFragment);
        assertEquals("Top lists", main.getSupportActionBar().getTitle().toString());
        // The page lists the stand-in's top lists for the user's country (none of the US ones).
        ListView lists = main.findViewById(R.id.listView);
        // The top lists load asynchronously, so the test waits for the Japan list first; otherwise
        // the absence check below could pass on a list that is still empty.
        Screens.settleUntil(() -> MainScreens.texts(lists).contains("Best rated in Japan"));
        assertTrue(MainScreens.texts(lists).contains("Best rated in Japan"));
        assertFalse(MainScreens.texts(lists).contains("Best rated in the US"));
    }

    @Test
    public void showTabExtraPicksItsPageCountingFromOne() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // Pairs of show_tab value and expected pager index: 3 gives 2, 4 gives 3 and 2 gives 1, so
        // the count starts at one; 9 is beyond the four pages and falls back to page 0.
        int[][] tabToPage = {{3, 2}, {4, 3}, {2, 1}, {9, 0}};
        for (int[] expected : tabToPage) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("show_tab", expected[0]);
            // A fresh activity for each pair, so each extra is read by a newly created screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // Pending loads are allowed to finish before the current page is read.
            Backend.settle();
            assertEquals("show_tab " + expected[0], expected[1], ((CustomViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void linkIntoTheMainScreenWithoutASignedInUserGoesToSignIn() throws Exception {
        Backend.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wines.example/market"));
        // Only create() runs; the redirect is decided there, before the activity is started or
        // resumed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The next activity is the sign-in flow, flagged to open sign-in directly.
        assertEquals(OOTB.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("start_sign_in", false));
        // The link's data Uri is carried over, so the link is not lost by the redirect.
        assertEquals(link.getData(), next.getData());
        // The main screen finishes itself instead of showing with no user.
        assertTrue(main.isFinishing());
    }
}
