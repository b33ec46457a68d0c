package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** A rated wine opened from my ratings: its page, a new rating with a note, and my ratings after it. */
@RunWith(RobolectricTestRunner.class)
public class RateWineTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void openAWineRateItWithANoteAndSeeItAmongMyRatedWines() throws Exception {
        // The page: name, year, winery, region, the vintage's ratings, my rating and the best price.
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Amber Valley North");
        assertTrue(MainScreens.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Quillfeather Ridge Cabernet", "2019", "Quillfeather Cellars", "Amber Valley North", "4.1",
                "148 ratings", "You rated it", "4.0", "$ 38.00  Cork & Crate")));

        WineSteps.tap(page.getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        slide(rate.findViewById(R.id.rating_slider), 0.875f);
        ((EditText) rate.findViewById(R.id.review_note)).setText("Ripe plum and spice.");
        Backend.settle();
        assertEquals(String.valueOf(512 - 20), ((android.widget.TextView) rate.findViewById(R.id.remaining_characters)).getText().toString());
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();

        // The stand-in holds the new review of Alice's wine.
        JsonObject review = Backend.start().store.first("reviews", r -> Store.lng(r, "user_vintage_id") == 7);
        assertEquals(4.5, review.get("rating").getAsDouble(), 0.001);
        assertEquals("Ripe plum and spice.", review.get("note").getAsString());
        // The page and my ratings show it.
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).contains("4.5"));
        Set<String> rated = MainScreens.texts(WineSteps.back().getWindow().getDecorView());
        assertTrue(rated.containsAll(Arrays.asList("Quillfeather Ridge Cabernet 2019", "4.5", "Ripe plum and spice.")));
    }

    @Test
    public void aWineNotRatedYetIsAddedToMyWinesWithItsRating() throws Exception {
        WineSteps.openMyRatedWine("Amber Valley North");
        WineSteps.tap(WineSteps.top().getWindow().getDecorView(), "Quillfeather Cellars");
        WineSteps.tap(WineSteps.next(WineryDetailsActivity.class).getWindow().getDecorView(), "Quillfeather Sunlit Chardonnay");
        WineSteps.tap(WineSteps.next(VintageDetailsActivity.class).getWindow().getDecorView(), "Rate this wine");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        slide(rate.findViewById(R.id.rating_slider), 0.7f);
        ((EditText) rate.findViewById(R.id.review_note)).setText("Crisp pear.");
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();

        // The stand-in holds Alice's new wine and its review.
        Store store = Backend.start().store;
        JsonObject wine = store.first("user_vintages", uv -> Store.lng(uv, "user_id") == 1 && Store.lng(uv, "vintage_id") == 103);
        JsonObject review = store.first("reviews", r -> Store.lng(r, "user_vintage_id") == Store.lng(wine, "id"));
        assertEquals(3.8, review.get("rating").getAsDouble(), 0.001);
        assertEquals("Crisp pear.", review.get("note").getAsString());
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).containsAll(Arrays.asList("You rated it", "3.8")));
        WineSteps.back();
        WineSteps.back();
        assertTrue(MainScreens.texts(WineSteps.back().getWindow().getDecorView()).containsAll(Arrays.asList(
                "Quillfeather Sunlit Chardonnay 2021", "3.8", "Crisp pear.", "Quillfeather Ridge Cabernet 2019")));
    }

    /** Touches the slider at a fraction of its track, as a finger does. */
    static void slide(SeekBar slider, float fraction) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * fraction;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        Backend.settle();
    }
}
