/*
 * Checks the rules of DecimalReviewActivity's form. The note is cut at 512 characters, and an
 * unsaved note comes back when the screen reopens. Sharing to an app that is not installed turns
 * that share option off, and nothing is saved without a rating. Each test reaches the form from a
 * wine page opened from the user's rated wines, after a new user rates vintage 110 elsewhere. The
 * last test goes through the winery to vintage 111, which that user has not rated.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineSteps;

/** The review form's rules: the note's 512-character cap, the unfinished note kept, no saving without a rating. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFormTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void noteIsCappedAndKeptWhenTheScreenClosesUnsaved() throws Exception {
        WineSteps.newUser();
        long wine = WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        WineSteps.tap(page.getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        // 530 "x" characters is 18 over the cap, so the field must keep only the first 512 and
        // show 0 remaining.
        String note = new String(new char[530]).replace('\0', 'x');
        ((EditText) rate.findViewById(R.id.review_note)).setText(note);
        Backend.settle();
        assertEquals(note.substring(0, 512), ((EditText) rate.findViewById(R.id.review_note)).getText().toString());
        assertEquals("0", ((TextView) rate.findViewById(R.id.remaining_characters)).getText().toString());

        // The screen goes away unsaved; opened again, the unfinished note is back. The stand-in kept the old one.
        WineSteps.back();
        WineSteps.tap(page.getWindow().getDecorView(), "You rated it");
        // rate now points at the new instance, because back closed the earlier one.
        rate = WineSteps.next(DecimalReviewActivity.class);
        assertEquals(note.substring(0, 512), ((EditText) rate.findViewById(R.id.review_note)).getText().toString());
        assertEquals("Earthy.", Backend.start().store.first("reviews", r -> Store.lng(r, "user_vintage_id") == wine)
                .get("note").getAsString());
    }

    @Test
    public void sharingOnAnAppThatIsNotInstalledStaysOffAndOffersTheStore() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        WineSteps.tap(rate.getWindow().getDecorView(), "Share and place");
        WineSteps.tap(rate.getWindow().getDecorView(), "Share on Instagram");
        assertEquals(rate.getString(R.string.app_not_installed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The store offer is a market: URI for the app's package, and it is the next activity
        // started from the rating screen.
        assertEquals("market://details?id=com.instagram.android", shadowOf(rate).getNextStartedActivity().getDataString());
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        // The default passed is true, so this passes only if false was stored, meaning the
        // Instagram share option stays off after saving.
        assertFalse(com.soltator.CoreApplication.instance.getPreferences().getBoolean("instagram_sharing_button", true));
    }

    @Test
    public void reviewWithoutARatingIsNotSaved() throws Exception {
        long user = WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "Harrowgate Hollow");
        WineSteps.tap(WineSteps.next(WineryDetailsActivity.class).getWindow().getDecorView(), "Harrowgate Hollow Sauvignon Blanc");
        WineSteps.tap(WineSteps.next(VintageDetailsActivity.class).getWindow().getDecorView(), "Rate this wine");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        assertEquals(rate.getString(R.string.review_no_rating), ((TextView) rate.findViewById(R.id.rating_value)).getText().toString());
        // The save item is disabled in the toolbar menu. Clicking it through the shadow anyway
        // must neither finish the screen nor send a request for vintage 111.
        assertFalse(rate.binding.toolbar.getMenu().findItem(R.id.save).isEnabled());
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        assertFalse(rate.isFinishing());
        assertTrue(Backend.start().requests("users/" + user + "/vintages/111").isEmpty());
    }
}
