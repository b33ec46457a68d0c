package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.VintageDetailsActivity;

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
        WineSteps.signIn("alice@example.com", "corkscrew1");
        Activity main = WineSteps.start();
        MainScreens.click(main, R.id.my_profile_tab);
        WineSteps.tap(main.findViewById(R.id.profile_list), "Ratings");
        RatingListActivity list = WineSteps.next(RatingListActivity.class);
        WineSteps.tap(list.findViewById(R.id.wine_list), "Amber Valley North");

        // The page: name, year, winery, region, the vintage's ratings, my rating and the best price.
        VintageDetailsActivity page = WineSteps.next(VintageDetailsActivity.class);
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

    /** Touches the slider at a fraction of its track, as a finger does. */
    static void slide(SeekBar slider, float fraction) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * fraction;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        Backend.settle();
    }
}
