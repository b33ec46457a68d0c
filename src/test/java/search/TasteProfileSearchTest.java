/*
 * Robolectric tests of the two taste-profile search screens. Each test types a query into the
 * SearchView, waits for the RecyclerView to hold the expected row count and taps the Pinot Noir
 * row. It then presses like or dislike on the screen that opens and checks that one more signals
 * request was logged, with the matching grape signal type in its body. rowNamed and buttonNamed
 * find the views to tap by their displayed text, and signals collects every logged request whose
 * path ends in /signals.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.EditSelectionTasteProfileUserWinePreferenceActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalActivity;
import com.soltator.marketsection.activities.WineClubFAQActivity;
import com.soltator.marketsection.activities.WineClubTasteProfileSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Set;

import fo.TasteProfileSearchData;

import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;
import server.BackendServer;

/** Taste-profile search: styles, regions and grapes from the bundled reference data, liked or disliked. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileSearchTest {

    @Test
    public void searchPickAndLikeAGrapeIsRecorded() throws Exception {
        MainScreens.signIn("alice@example.com", "corkscrew1");
        // As the questionnaire's last page and the wine club's ranking open it.
        TasteProfileSearchActivity search = Screens.show(Robolectric.buildActivity(TasteProfileSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchActivity.class)));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        SearchView field = search.findViewById(R.id.taste_profile_search);
        // Nothing named so: the screen says it found nothing for the text typed.
        field.setQuery("zinfandel", false);
        // The wait ends once the list is empty, and only then is the subtitle read for the typed
        // text.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(((TextView) search.findViewById(R.id.subtitle)).getText().toString().contains("zinfandel"));
        field.setQuery("pinot", false);
        // Two rows match pinot, a style and a grape, as the checks below show.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.animationsEnd();
        // The no-match text is gone.
        assertFalse(search.findViewById(R.id.subtitle).isShown());
        Set<String> shown = MainScreens.texts(list);
        // The style and the grape named so.
        assertTrue(shown.toString(), shown.contains("Coastal Pinot Noir"));
        assertTrue(shown.toString(), shown.contains("Pinot Noir"));
        // A grape whose name lacks the query must be absent, showing the list was filtered.
        assertFalse(shown.toString(), shown.contains("Merlot"));

        // The grape's signal screen; a like goes to the stand-in and back to the search.
        rowNamed(list, "Pinot Noir").performClick();
        TasteProfileSearchSignalActivity signal = Screens.follow(search, TasteProfileSearchSignalActivity.class);
        // The number of signals requests is counted before the click, so the new request is the
        // one at index sent, whatever setup sent before it.
        int sent = Backend.start().requests("users/1/signals").size();
        buttonNamed(signal.getWindow().getDecorView(), signal.getString(R.string.signal_like)).performClick();
        Backend.settle();
        // After a like the signal screen finishes itself.
        assertTrue(signal.isFinishing());
        assertEquals(sent + 1, Backend.start().requests("users/1/signals").size());
        // The body of the new request carries the signal type for a liked grape.
        assertTrue(Backend.start().requests("users/1/signals").get(sent).body.contains("UWP_GRAPE_LIKE"));
        // Robolectric does not deliver activity results by itself, so the signal screen's result
        // intent is fed back to the search screen by hand, as the reply to the intent that started
        // it. Without this the search screen would not receive the grape's result.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(signal).getResultIntent());

        // Done hands the chosen grape back to the screen that opened the search.
        ((androidx.appcompat.widget.Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // Done puts the selection in the result intent under the key "taste profile search data":
        // the chosen grape's id 4 and no style ids.
        TasteProfileSearchData data = (TasteProfileSearchData) shadowOf(search).getResultIntent().getSerializableExtra("taste profile search data");
        assertEquals(Arrays.asList(4L), data.grapeIds);
        assertTrue(data.wineStyleIds.isEmpty());
    }

    @Test
    public void theWineClubsTasteProfilePageOpensTheClubsSearchWhoseLikeIsRecorded() throws Exception {
        // The club's FAQ; its second page is the taste profile.
        WineClubFAQActivity faq = WineClubSteps.clubFaq();
        ((ViewPager2) faq.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Backend.settle();
        WineClubSteps.tap(faq.getWindow().getDecorView(), faq.getString(R.string.wine_club_no_grape_preference));

        WineClubTasteProfileSearchActivity search = Screens.follow(faq, WineClubTasteProfileSearchActivity.class);
        // Right after the FAQ's no-grape-preference option opens the club search, lastSelectedId
        // must be 1.
        assertEquals(Long.valueOf(1), search.lastSelectedId);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery("pinot", false);
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.animationsEnd();
        rowNamed(list, "Pinot Noir").performClick();
        // The club search opens a different signal screen class than the plain search does.
        EditSelectionTasteProfileUserWinePreferenceActivity signal = Screens.follow(search, EditSelectionTasteProfileUserWinePreferenceActivity.class);
        // signals() matches any path ending in /signals, so this test doesn't need the user's id
        // in the path.
        int sent = signals().size();
        buttonNamed(signal.getWindow().getDecorView(), signal.getString(R.string.signal_dislike)).performClick();
        Backend.settle();
        assertTrue(signal.isFinishing());
        assertEquals(sent + 1, signals().size());
        // The dislike is sent with the grape dislike type.
        assertTrue(signals().get(sent).body.contains("UWP_GRAPE_DISLIKE"));
    }

    static List<BackendServer.LoggedRequest> signals() throws Exception {
        // The filter keeps the logged order, so index sent in the filtered list is the first
        // signals request made after the count was taken.
        return Backend.start().requests().stream().filter(r -> r.path.endsWith("/signals")).collect(Collectors.toList());
    }

    static View rowNamed(RecyclerView list, String name) {
        // Only rows currently laid out as children are searched, so a row scrolled off screen is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MainScreens.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the test with the missing name instead of returning null
        // to the caller.
        throw new AssertionError("no row " + name);
    }

    static View buttonNamed(View root, String text) {
        // getTouchables gathers the touchable views in the tree, and the first Button whose text
        // equals the string exactly is returned.
        for (View v : root.getTouchables()) {
            // contentEquals compares the button's CharSequence text character by character, so
            // styled text still matches.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return v;
            }
        }
        // No such button fails the test with its text in the message.
        throw new AssertionError("no button " + text);
    }
}
