package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        WineSteps.signIn("alice@example.com", "corkscrew1");
        WineSteps.tap(WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019").getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        EditText note = rate.findViewById(R.id.review_note);
        note.setText("");
        for (char c : "Shared with @Bru".toCharArray()) {
            note.getText().insert(note.getSelectionStart(), String.valueOf(c));
        }
        RecyclerView suggestions = mentions(rate).mentionsFragment.binding.mentionsRecyclerView;
        Screens.settleUntil(() -> WineClubSteps.find(suggestions, "Bruno Keller") != null);
        assertFalse(Screens.texts(suggestions).contains("Chloe Renard"));

        WineClubSteps.tap(suggestions, "Bruno Keller");
        assertEquals("Shared with @Bruno Keller", note.getText().toString().trim());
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
