/*
 * Rates wines from their page through DecimalReviewActivity, then checks the saved review in the
 * backend's store and on the screens returned to. Each test starts a new user with vintage 110
 * rated elsewhere, so the rated wines list has an entry to open. From that entry the tests reach
 * the rating screen, set a rating with slide and type a note. slide turns a fraction of the
 * slider's track into a touch down and up, and every rating here is set that way. Reviews are
 * found in the store by the user_vintage_id of the user's wine.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** Rating a wine from its page, with a note: it reaches the stand-in, the page and my rated wines. */
@RunWith(RobolectricTestRunner.class)
public class RateWineTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void openARatedWineRateItAgainWithANoteAndSeeItAmongMyRatedWines() throws Exception {
        WineSteps.newUser();
        long wine = WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        // The page: name, year, winery, region, the vintage's ratings as the stand-in counts them, my rating.
        JsonObject vintage = Backend.start().store.get("vintages", 110);
        // The average is formatted to one decimal in the default locale, so an average of 4.14
        // must show as 4.1. The count is expected as "N ratings", so the page must show the
        // store's own numbers.
        assertTrue(MainScreens.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Harrowgate Hollow Pinot Noir", "2021", "Harrowgate Hollow", "Coastal Benches",
                String.format(Locale.getDefault(), "%.1f", vintage.get("ratings_average").getAsFloat()),
                vintage.get("ratings_count").getAsInt() + " ratings", "You rated it", "3.0")));

        WineSteps.tap(page.getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        // 0.875 of the track is saved as 4.5 below. That fits a 1 to 5 scale read linearly: 1 + 4
        // × 0.875 = 4.5.
        slide(rate.findViewById(R.id.rating_slider), 0.875f);
        ((EditText) rate.findViewById(R.id.review_note)).setText("Ripe plum and spice.");
        Backend.settle();
        // The note "Ripe plum and spice." is 20 characters long, so 512 - 20 = 492 must show as
        // remaining.
        assertEquals(String.valueOf(512 - 20), ((TextView) rate.findViewById(R.id.remaining_characters)).getText().toString());
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();

        // wine is the user vintage id returned by rateElsewhere; the new rating and note must be
        // on the review tied to it.
        JsonObject review = Backend.start().store.first("reviews", r -> Store.lng(r, "user_vintage_id") == wine);
        assertEquals(4.5, review.get("rating").getAsDouble(), 0.001);
        assertEquals("Ripe plum and spice.", review.get("note").getAsString());
        // Each WineSteps.back() goes one screen back. The first lands on the wine page showing
        // 4.5, the second on the rated wines list with name, rating and note.
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).contains("4.5"));
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).containsAll(Arrays.asList(
                "Harrowgate Hollow Pinot Noir 2021", "4.5", "Ripe plum and spice.")));
    }

    @Test
    public void aWineNotRatedYetJoinsMyWinesWithItsRating() throws Exception {
        long user = WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "Harrowgate Hollow");
        WineSteps.tap(WineSteps.next(WineryDetailsActivity.class).getWindow().getDecorView(), "Harrowgate Hollow Sauvignon Blanc");
        WineSteps.tap(WineSteps.next(VintageDetailsActivity.class).getWindow().getDecorView(), "Rate this wine");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        // 0.7 of the track is saved as 3.8 on the same linear scale: 1 + 4 × 0.7 = 3.8.
        slide(rate.findViewById(R.id.rating_slider), 0.7f);
        ((EditText) rate.findViewById(R.id.review_note)).setText("Crisp pear.");
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();

        // The stand-in holds the user's new wine and its review.
        Store store = Backend.start().store;
        // Vintage 111 is the wine reached through the winery. The user had only vintage 110 rated
        // before, so this row must come from the save above.
        JsonObject wine = store.first("user_vintages", uv -> Store.lng(uv, "user_id") == user && Store.lng(uv, "vintage_id") == 111);
        JsonObject review = store.first("reviews", r -> Store.lng(r, "user_vintage_id") == Store.lng(wine, "id"));
        assertEquals(3.8, review.get("rating").getAsDouble(), 0.001);
        assertEquals("Crisp pear.", review.get("note").getAsString());
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).containsAll(Arrays.asList("You rated it", "3.8")));
        // Two more backs pass the wine page and the winery screen, and the third back reaches the
        // rated wines list, which must hold both wines.
        WineSteps.back();
        WineSteps.back();
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).containsAll(Arrays.asList(
                "Harrowgate Hollow Sauvignon Blanc 2022", "3.8", "Crisp pear.", "Harrowgate Hollow Pinot Noir 2021")));
    }

    @Test
    public void aRatingScreenTurnedBeforeRatingStillShowsTheNoteOnceRated() throws Exception {
        WineSteps.newUser();
        WineSteps.rateElsewhere(110, 3.0f, "Earthy.");
        WineSteps.tap(WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021").getWindow().getDecorView(), "Harrowgate Hollow");
        WineSteps.tap(WineSteps.next(WineryDetailsActivity.class).getWindow().getDecorView(), "Harrowgate Hollow Sauvignon Blanc");
        WineSteps.tap(WineSteps.next(VintageDetailsActivity.class).getWindow().getDecorView(), "Rate this wine");
        WineSteps.next(DecimalReviewActivity.class);
        // recreate rebuilds the rating screen before any rating is set, as a rotation does. The
        // new instance is the one rated and checked.
        DecimalReviewActivity rate = (DecimalReviewActivity) WineSteps.recreate();
        slide(rate.findViewById(R.id.rating_slider), 0.7f);

        EditText note = rate.findViewById(R.id.review_note);
        // The note field must exist and be visible on the rebuilt screen once a rating is set.
        assertNotNull("no note field after rating", note);
        assertTrue(note.isShown());
    }

    /** Touches the slider at a fraction of its track, as a finger does. */
    public static void slide(SeekBar slider, float fraction) throws Exception {
        long t = SystemClock.uptimeMillis();
        // For example, a width of 500 with 20 px padding on each side and a fraction of 0.875
        // gives x = 20 + 460 × 0.875 = 422.5. y stays fixed at 5, inside the bar.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * fraction;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // The up event comes 10 ms after the down at the same x, so the slider sees a tap at that
        // point rather than a drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        Backend.settle();
    }
}
