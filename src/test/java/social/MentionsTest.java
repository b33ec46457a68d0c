package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.DecimalReviewActivity;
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

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void typingPartOfAFollowedUsersNameSuggestsThemAndPickingOneMentionsThem() throws Exception {
        // Alice follows Bruno.
        WineSteps.signIn("alice@example.com", "corkscrew1");
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "You rated it");
        server.BackendServer backend = Backend.start();
        int sockets = backend.requests("ws/users/search").size();
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        // The screen's user search socket is open.
        Screens.settleUntil(() -> backend.requests("ws/users/search").size() > sockets);
        EditText note = rate.findViewById(R.id.review_note);
        note.setText("");
        for (char c : "Shared with @Bru".toCharArray()) {
            note.getText().insert(note.getSelectionStart(), String.valueOf(c));
        }
        RecyclerView suggestions = mentions(rate).mentionsFragment.binding.mentionsRecyclerView;
        Screens.settleUntil(() -> WineClubSteps.find(suggestions, "Bruno Keller") != null);

        WineClubSteps.tap(suggestions, "Bruno Keller");
        assertEquals("Shared with @Bruno Keller", note.getText().toString().trim());

        // Saved, the note keeps the mention's markup for the backend; the ratings list shows the name.
        org.robolectric.Shadows.shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        WineSteps.back();
        java.util.Set<String> list = support.MainScreens.texts(WineSteps.back().getWindow().getDecorView());
        assertTrue(list.toString(), list.contains("Shared with @Bruno Keller "));
    }

    private static DecimalReviewFragment mentions(DecimalReviewActivity rate) {
        for (Fragment f : rate.getSupportFragmentManager().getFragments()) {
            if (f instanceof DecimalReviewFragment) {
                return (DecimalReviewFragment) f;
            }
        }
        throw new AssertionError("no review fragment");
    }
}
