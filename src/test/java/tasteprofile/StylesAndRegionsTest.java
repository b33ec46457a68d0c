/*
 * Walks a signed-in user's taste profile into the sheet of a style they rated, and from there to
 * the style's page, its about and region pages, its ranking and the style browser, checking the
 * texts each screen shows. openTriedStyle builds the shared start: it opens the taste profile,
 * switches to the tried tab and taps the style. A separate test checks each section chip of the
 * taste profile: its checked state, its add panel, the first tried entry and the browser that add
 * opens, returning to the profile each time.
 */
package tasteprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.AboutWineStylesActivity;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import app.market.adapters.ProfileTabsAdapter;
import soltator.web.app.R;
import support.AccountSteps;
import support.MainScreens;
import support.Screens;
import support.TasteSteps;
import support.WineClubSteps;

/** A style's personal sheet and public page (with its about page), its region's page, the style browser; the taste profile's sections. */
@RunWith(RobolectricTestRunner.class)
public class StylesAndRegionsTest {

    @Test
    public void styleSheetPageRegionPageAndBrowserGroupedByCountryFilteredBySearch() throws Exception {
        AccountSteps phone = openTriedStyle();
        // The sheet: the user's rating and rank of the style; its search button opens the style's page.
        Set<String> sheet = MainScreens.texts(phone.top(StyleDetailActivity.class).findViewById(R.id.bottom_sheet));
        // One rating by the user and first place in the style's rank, checked together so the
        // message shows the whole sheet.
        assertTrue(sheet.toString(), sheet.contains("1 rating") && sheet.contains("#1"));
        phone.click(R.id.search);
        Set<String> page = MainScreens.texts(phone.top(StylePageDetailActivity.class).getWindow().getDecorView());
        assertTrue(page.toString(), page.contains("Top rated Amber Valley Cabernet") && page.contains("Amber Valley"));
        // Its info entry: about wine styles.
        phone.clickMenuItem(R.id.page_about);
        phone.top(AboutWineStylesActivity.class);
        phone.back();
        // Its region's page, and back.
        WineClubSteps.tap(phone.top().getWindow().getDecorView(), "Amber Valley");
        phone.settle();
        Set<String> region = MainScreens.texts(phone.top(RegionPageDetailActivity.class).getWindow().getDecorView());
        assertTrue(region.toString(), region.contains("United States") && region.contains("Wines from Amber Valley")
                && region.contains("Amber Valley North"));
        phone.back();

        // Browse: the styles, each country's under its header; the search filters them.
        phone.clickMenuItem(R.id.page_browse);
        StyleBrowserActivity browser = phone.top(StyleBrowserActivity.class);
        RecyclerView list = browser.findViewById(R.id.recycler_view);
        // Lets the list's animations finish before its decorations and rows are read.
        Screens.animationsEnd();
        // The first row opens its country's section.
        Object sections = ReflectionHelpers.getField(list.getItemDecorationAt(0), "source");
        assertEquals("  Styles from France", ReflectionHelpers.callInstanceMethod(sections, "title",
                ReflectionHelpers.ClassParameter.from(int.class, 0)).toString());
        SearchView search = browser.findViewById(R.id.taste_profile_search);
        // false sets the query without submitting it; the list is then polled with settleUntil
        // until its row count matches, instead of a fixed pause.
        search.setQuery("zinfandel", false);
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 0);
        Screens.animationsEnd();
        // With no match, the empty-state group shows and its subtitle names the query.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.no_results_group).getVisibility());
        assertTrue(((TextView) browser.findViewById(R.id.subtitle)).getText().toString().contains("zinfandel"));
        search.setQuery("amber", false);
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 1);
        Screens.animationsEnd();
        // WineClubSteps.tap on a RecyclerView scrolls it down by 400 pixels, up to 20 times, until
        // the row appears, then clicks the nearest ancestor with a click listener.
        WineClubSteps.tap(list, "Amber Valley Cabernet");
        Screens.animationsEnd();
        phone.settle();
        phone.top(StyleDetailActivity.class);
    }

    /** Alice's taste profile, its tried styles, the sheet of Amber Valley Cabernet. */
    private static AccountSteps openTriedStyle() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        ViewPager2 tabs = tasteProfile.binding.viewPager;
        // indexOf gives the tried tab's position; false switches without smooth scrolling, so the
        // page is in place after one settle.
        tabs.setCurrentItem(((ProfileTabsAdapter) tabs.getAdapter()).indexOf(ProfileTabsAdapter.ProfileTab.TRIED), false);
        phone.settle();
        WineClubSteps.tap(tabs, "Amber Valley Cabernet");
        phone.settle();
        return phone;
    }

    @Test
    public void aStylesRankingListsItsRatersOnly() throws Exception {
        AccountSteps phone = openTriedStyle();
        // The country's ranking of the style: Bruno and Alice rated it, Dmitri rated other wines only.
        phone.tap(phone.top(StyleDetailActivity.class).findViewById(R.id.rank_left_box));
        WineStyleRankActivity ranking = phone.top(WineStyleRankActivity.class);
        Set<String> shown = MainScreens.texts(ranking.rankList);
        // The ranks are counted on the activity's list, the names checked in the shown texts
        // joined into one string.
        assertEquals(shown.toString(), 2, ranking.ranks.size());
        assertTrue(shown.toString(), shown.toString().contains("Bruno Keller") && shown.toString().contains("Alice Marlow"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSectionChipShowsItsSection() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        ViewPager2 tabs = tasteProfile.binding.viewPager;
        // Each chip: its add panel, and its tried tab with what Alice's one rating gave (the wine's region, grape, style).
        Object[][] sections = {{R.id.regions, R.id.upp_region_container, "Amber Valley North", RegionBrowserActivity.class},
                {R.id.grapes, R.id.upp_grapes_panel, "Cabernet Sauvignon", GrapeBrowserActivity.class},
                {R.id.styles, R.id.upp_style_options, "Amber Valley Cabernet", StyleBrowserActivity.class}};
        // Each row holds the chip id, the panel its click shows, the first text of the tried tab,
        // and the browser that add opens.
        for (Object[] section : sections) {
            phone.click((int) section[0]);
            assertEquals(section[0], tasteProfile.binding.chipGroup.getCheckedChipId());
            assertEquals(View.VISIBLE, tasteProfile.findViewById((int) section[1]).getVisibility());
            // The tried tab is set after each chip click, so its contents are read for that chip's
            // section.
            tabs.setCurrentItem(((ProfileTabsAdapter) tabs.getAdapter()).indexOf(ProfileTabsAdapter.ProfileTab.TRIED), false);
            phone.settle();
            assertEquals(section[2], MainScreens.texts(tabs).iterator().next());
            // Add: the section's browser.
            phone.click(R.id.upp_add_button);
            // The class comes from an Object array, hence the unchecked cast the test suppresses.
            phone.top((Class<? extends Activity>) section[3]);
            // Back returns to the taste profile, which the next pass reaches through tasteProfile
            // and tabs.
            phone.back();
        }
    }
}
