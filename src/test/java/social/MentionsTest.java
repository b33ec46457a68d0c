/*
 * Tests of review-note mentions. The first test types "@Bru" one character at a time into a saved
 * review's note, waits for the user search socket to fill the suggestions, picks Bruno, saves, and
 * reads the text of the screen reached by going back. The second test rates two wines. Their notes
 * carry mention markup such as "@[1|2|Bruno Keller]", which the page shows as "@Bruno Keller". It
 * then checks which parts of the later note are clickable. `textView` and `mentions` find the view
 * and the fragment under test.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.fragments.DecimalReviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineClubSteps;
import support.WineSteps;

/** Mentions in a review note: "@" and part of a followed user's name suggests them over the user search socket. */
@RunWith(RobolectricTestRunner.class)
public class MentionsTest {

    /**
     * Runs after every test so `Screens` can end the process.
     */
    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void typingPartOfAFollowedUsersNameSuggestsThemAndPickingOneMentionsThem() throws Exception {
        // Alice follows Bruno.
        WineSteps.signIn("alice@example.com", "corkscrew1");
        // Wine 110 is rated first, so its page has a "You rated it" entry that opens the review
        // screen.
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "You rated it");
        server.BackendServer backend = Backend.start();
        // The count taken beforehand lets the wait below look for a socket this screen opens, not
        // one an earlier screen opened.
        int sockets = backend.requests("ws/users/search").size();
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        // The screen's user search socket is open.
        Screens.settleUntil(() -> backend.requests("ws/users/search").size() > sockets);
        EditText note = rate.findViewById(R.id.review_note);
        // Cleared so the note holds only what the loop types.
        note.setText("");
        // Inserting one character at a time at the cursor feeds each keystroke to the note's text
        // watchers, the "@" included; one `setText` of the whole string would arrive as a single
        // change.
        for (char c : "Shared with @Bru".toCharArray()) {
            note.getText().insert(note.getSelectionStart(), String.valueOf(c));
        }
        // The suggestions list sits in the review fragment's `mentionsFragment` binding.
        RecyclerView suggestions = mentions(rate).mentionsFragment.binding.mentionsRecyclerView;
        Screens.settleUntil(() -> WineClubSteps.find(suggestions, "Bruno Keller") != null);

        WineClubSteps.tap(suggestions, "Bruno Keller");
        // Picking replaces "@Bru" with the full name. `trim` drops the space placed after it,
        // which the saved text checked below still shows.
        assertEquals("Shared with @Bruno Keller", note.getText().toString().trim());

        // Saved, the note keeps the mention's markup for the backend; the ratings list shows the name.
        org.robolectric.Shadows.shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        // The second `back` returns the screen whose texts hold the saved note.
        WineSteps.back();
        java.util.Set<String> list = support.MainScreens.texts(WineSteps.back().getWindow().getDecorView());
        assertTrue(list.toString(), list.contains("Shared with @Bruno Keller "));
    }

    @Test
    public void aNameMentionedInAnEarlierNoteIsNoLinkInALaterNoteThatOnlyTypesIt() throws Exception {
        // A new user rates wine 110 with a note that already carries Bruno's mention markup.
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 4.0f, "Great with lamb, thanks @[1|2|Bruno Keller] ");
        // The first wine's page is opened, so Bruno's mention is shown before the later note is.
        WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        // A later note mentions Chloe and only types Bruno's name.
        WineSteps.rateElsewhere(111, 3.5f, "Crisp, found by @[1|3|Chloe Renard] and @Bruno Keller");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Sauvignon Blanc 2022");

        // The note is found by its shown text, in which each piece of markup has become "@" and
        // the name.
        TextView note = textView(page.getWindow().getDecorView(), "Crisp, found by @Chloe Renard and @Bruno Keller");
        Spanned shown = (Spanned) note.getText();
        int bruno = shown.toString().indexOf("@Bruno Keller");
        // No span covers the typed "@Bruno Keller", while exactly one, Chloe's, lies before it.
        assertEquals(0, shown.getSpans(bruno, bruno + "@Bruno Keller".length(), ClickableSpan.class).length);
        assertEquals(1, shown.getSpans(0, bruno, ClickableSpan.class).length);
    }

    /**
     * Searches depth-first for the first shown `TextView` whose whole text equals `text`. Nested
     * calls return `null` when their subtree has no match. Only the call made on the root view
     * throws, for example when the decor view is passed and nothing matched.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        if (view == view.getRootView()) {
            throw new AssertionError("no \"" + text + "\" showing");
        }
        return null;
    }

    /**
     * Returns the first `DecimalReviewFragment` among the activity's fragments, and fails the test
     * if there is none.
     */
    private static DecimalReviewFragment mentions(DecimalReviewActivity rate) {
        for (Fragment f : rate.getSupportFragmentManager().getFragments()) {
            if (f instanceof DecimalReviewFragment) {
                return (DecimalReviewFragment) f;
            }
        }
        throw new AssertionError("no review fragment");
    }
}
