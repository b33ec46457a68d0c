/*
 * Robolectric tests that drive the taste profile screen for signed-in accounts and check what its
 * tabs list. Each test opens the profile, moves its ViewPager2 to a tab with show, and compares
 * the texts that tab renders. Rows are tapped to open a style or region page, where a preference
 * is set on the signal screen. Back then returns to the profile, whose like tab must reflect the
 * answer. answer drives the search a new user reaches after the questionnaire, and the show-all
 * button opens list screens whose window texts are checked.
 */
package tasteprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.fragments.AchievementsFragment;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.TasteProfileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Set;

import app.market.adapters.ProfileTabsAdapter;
import app.market.adapters.ProfileTabsAdapter.ProfileTab;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.TasteSteps;
import support.WineClubSteps;

/** The taste profile's lists: the styles the user tried, likes and dislikes; a style liked from its sheet shows among the liked ones; show all. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileListsTest {

    /**
     * The account's one rated wine gives the tried tab its single entry; liking that style from
     * its sheet must move it into the like tab.
     */
    @Test
    public void aTriedStyleLikedFromItsSheetShowsAmongTheLikedOnes() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        // One pager reference serves the whole test: show only moves this pager, so the later like
        // check reads the page shown after back.
        ViewPager2 tabs = tasteProfile.binding.viewPager;
        // Nothing liked or disliked yet; tried: the style of the wine Alice rated.
        assertEquals(Arrays.asList("Know some styles you like?", "Add styles you like"), Arrays.asList(show(phone, tabs, ProfileTab.LIKE).toArray()));
        // Only the first text of the dislike tab is compared, against the string resource, so the
        // rest of that empty tab is not checked.
        assertEquals(tasteProfile.getString(R.string.styles_youd_rather_avoid), show(phone, tabs, ProfileTab.DISLIKE).iterator().next());
        assertEquals(Arrays.asList("Amber Valley Cabernet", "4.0  1 rating"), Arrays.asList(show(phone, tabs, ProfileTab.TRIED).toArray()));
        // Achievements: the style, first in the US (the stand-in's rank), under the country's top ten.
        assertEquals(0, ((ProfileTabsAdapter) tabs.getAdapter()).indexOf(ProfileTab.ACHIEVEMENTS));
        assertTrue(show(phone, tabs, ProfileTab.ACHIEVEMENTS).contains("Amber Valley Cabernet"));
        // The fragment is picked by type from the activity's fragments; get() throws if the
        // achievements page was never attached, failing the test here.
        AchievementsFragment achievements = (AchievementsFragment) tasteProfile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AchievementsFragment).findFirst().get();
        // The section headers come from the decoration at index 1, whose private source field is
        // read by reflection; title(0) is the header of the first section.
        Object sections = ReflectionHelpers.getField(achievements.recyclerView.getItemDecorationAt(1), "source");
        assertEquals("  Top 10 in United States", ReflectionHelpers.callInstanceMethod(sections, "title",
                ReflectionHelpers.ClassParameter.from(int.class, 0)).toString());

        // Its sheet; set preference, I like it: the signal reaches the stand-in, the sheet says so.
        WineClubSteps.tap(tabs, "Amber Valley Cabernet");
        // settle lets the style sheet start before top looks it up as the foremost activity.
        phone.settle();
        StyleDetailActivity sheet = phone.top(StyleDetailActivity.class);
        // The preference button opens the signal screen, whose window holds the answer options
        // tapped by text.
        phone.click(R.id.preference);
        WineClubSteps.tap(phone.top(TasteProfileSearchSignalActivity.class).getWindow().getDecorView(), "I like it");
        phone.settle();
        // The signals stored for user id 1 are read from the backend; the test expects this like
        // to be the third one, at index 2.
        assertEquals("UWP_STYLE_LIKE", Backend.start().store.where("signals", "user_id", 1L).get(2).get("name").getAsString());
        assertTrue(MainScreens.texts(sheet.findViewById(R.id.bottom_sheet)).contains("You like this"));
        // After back, the like tab must list the same two texts the tried tab showed earlier: the
        // name and its rating line.
        phone.back();
        assertEquals(Arrays.asList("Amber Valley Cabernet", "4.0  1 rating"), Arrays.asList(show(phone, tabs, ProfileTab.LIKE).toArray()));
    }

    @Test
    public void aNewUserAnswersSearchesLikesAStyleDislikesAStyleAndAGrapeAndFindsEachOnTheTasteProfile() throws Exception {
        // nanoTime makes the e-mail different on each run, so sign-up always creates a new
        // account.
        MainScreens.signUp("taster" + System.nanoTime() + "@example.com", "corkscrew1", "Tess", "Taster");
        AccountSteps phone = AccountSteps.launch();
        // The questionnaire must be answered before its complete page offers the search button.
        TasteSteps.answerQuestionnaire(phone);
        // The complete page's search: styles and a grape found by name, liked or not.
        phone.click(R.id.search_soltator);
        TasteProfileSearchActivity search = phone.top(TasteProfileSearchActivity.class);
        answer(phone, search, "amber", "Amber Valley Cabernet", "I like it");
        // The same query is used twice: this answer is for the style, the next for the grape of
        // that name.
        answer(phone, search, "tempranillo", "Lunaroja Tempranillo", "Not for me");
        answer(phone, search, "tempranillo", "Tempranillo", "Not for me");
        phone.back();
        // The taste profile, from the user's picture: each where the answer put it.
        phone.click(R.id.user_profile_image);
        // The pager is taken only after the picture's click has brought the profile to the top.
        ViewPager2 tabs = phone.top(UserPreferenceActivity.class).binding.viewPager;
        Set<String> liked = show(phone, tabs, ProfileTab.LIKE);
        assertEquals("Amber Valley Cabernet", liked.iterator().next());
        // The set is the failure message, so a failing run shows everything the like tab listed.
        assertFalse(liked.toString(), liked.contains("Lunaroja Tempranillo"));
        assertEquals("Lunaroja Tempranillo", show(phone, tabs, ProfileTab.DISLIKE).iterator().next());
        // The grapes switch refills the same pager, so the dislike tab now lists grapes and its
        // first row is the disliked grape.
        phone.click(R.id.grapes);
        assertEquals("Tempranillo", show(phone, tabs, ProfileTab.DISLIKE).iterator().next());
    }

    @Test
    public void aTriedRegionLikedFromItsPageShowsAmongTheLikedRegions() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        // Switching to regions first makes the tried tab list regions rather than styles.
        phone.click(R.id.regions);
        show(phone, tasteProfile.binding.viewPager, ProfileTab.TRIED);
        WineClubSteps.tap(tasteProfile.binding.viewPager, "Amber Valley North");
        phone.settle();
        phone.top(RegionDetailActivity.class);
        phone.click(R.id.preference);
        WineClubSteps.tap(phone.top(TasteProfileSearchSignalActivity.class).getWindow().getDecorView(), "I like it");
        phone.settle();
        // The region page is looked up again after the signal screen closes, before back returns
        // to the profile.
        phone.top(RegionDetailActivity.class);
        phone.back();
        assertEquals("Amber Valley North", show(phone, tasteProfile.binding.viewPager, ProfileTab.LIKE).iterator().next());
    }

    @Test
    public void aUserWhoseRatingsSpanSeveralStylesFindsThemOnTheTasteProfile() throws Exception {
        // This account's ratings cover two styles, so the tried list must hold both names.
        AccountSteps phone = AccountSteps.signIn("bruno@example.com", "decanter22");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        ViewPager2 tabs = tasteProfile.binding.viewPager;
        // Bruno rated one wine of each of two styles: the achievements tab shows, and both are tried.
        assertEquals(0, ((ProfileTabsAdapter) tabs.getAdapter()).indexOf(ProfileTab.ACHIEVEMENTS));
        // The tried page is shown first so the show-all click opens the list for tried styles.
        show(phone, tabs, ProfileTab.TRIED);
        phone.click(R.id.upp_show_all);
        // Texts are taken from the whole list window, so the check passes whatever the order of
        // the two names.
        Set<String> tried = MainScreens.texts(phone.top(TasteProfileListActivity.class).getWindow().getDecorView());
        assertTrue(tried.toString(), tried.containsAll(Arrays.asList("Amber Valley Cabernet", "Lunaroja Tempranillo")));
    }

    @Test
    public void showAllListsTheTriedRegionsAndTheAchievements() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        UserPreferenceActivity tasteProfile = TasteSteps.tasteProfile(phone);
        phone.click(R.id.regions);
        show(phone, tasteProfile.binding.viewPager, ProfileTab.TRIED);
        phone.click(R.id.upp_show_all);
        TasteProfileListActivity regions = phone.top(TasteProfileListActivity.class);
        // The list screen's title follows the regions switch made on the profile.
        assertEquals("Regions", regions.getSupportActionBar().getTitle().toString());
        assertTrue(MainScreens.texts(regions.getWindow().getDecorView()).contains("Amber Valley North"));
        phone.back();
        // Back on the profile, the achievements tab's show all opens a different screen from the
        // tried list.
        show(phone, tasteProfile.binding.viewPager, ProfileTab.ACHIEVEMENTS);
        phone.click(R.id.upp_show_all);
        Set<String> achievements = MainScreens.texts(phone.top(TasteProfileAchievementsListActivity.class).getWindow().getDecorView());
        assertTrue(achievements.toString(), achievements.contains("Amber Valley Cabernet"));
    }

    /** Searches the taste profile search, taps the row named so and answers on its signal screen. */
    private static void answer(AccountSteps phone, TasteProfileSearchActivity search, String query, String row, String answer) throws Exception {
        // The list is taken once; it stays the same view while the query changes.
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery(query, false);
        // settleUntil keeps settling until at least one result row exists.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Item animations are run to their end so rows are laid out before they are tapped by
        // text.
        Screens.animationsEnd();
        WineClubSteps.tap(list, row);
        phone.settle();
        WineClubSteps.tap(phone.top(TasteProfileSearchSignalActivity.class).getWindow().getDecorView(), answer);
        // Settling after the answer lets the signal screen close before the next query or back.
        phone.settle();
    }

    /** Swipes to the tab; the texts it shows. */
    private static Set<String> show(AccountSteps phone, ViewPager2 tabs, ProfileTab tab) throws Exception {
        // The page index comes from the adapter because tab order differs by account; false jumps
        // straight to the page with no scroll animation to wait for.
        tabs.setCurrentItem(((ProfileTabsAdapter) tabs.getAdapter()).indexOf(tab), false);
        phone.settle();
        // The tests rely on these texts keeping the screen's order, since they take the first
        // element and compare whole lists.
        return MainScreens.texts(tabs);
    }
}
