/*
 * Robolectric tests of the wine explorer. Filters are set on the explore page or on the
 * more-filters screen, and find wines opens the results screen, whose texts are checked once
 * recordsMatched turns positive. The pick helper drives one filter list screen and hands its
 * result back to the more-filters screen by hand. The drag helper sends a synthetic down, move and
 * up gesture to a slider. The taste tests open the taste page, whose wine count text changes as
 * the slider range or the chosen wine types change.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import io.apptik.widget.MultiSlider;

import soltator.web.app.R;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.SearchSteps;

/** The wine explorer on the main screen's explore page, and the results it opens. */
@RunWith(RobolectricTestRunner.class)
public class WineExplorerTest {

    @Test
    public void typePriceAndRatingFilterTheResults() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        ((ChipGroup) main.findViewById(R.id.wine_type_chips)).getChildAt(0).performClick();
        ((EditText) main.findViewById(R.id.price_max)).setText("45");
        ((RatingBar) main.findViewById(R.id.min_rating)).setRating(4f);
        // Three filters are set before the search: the first type chip, a maximum price of 45 and
        // a minimum rating of 4.
        MainScreens.click(main, R.id.find_wines);
        ExploreResultsActivity results = Screens.follow(main, ExploreResultsActivity.class);
        // A positive recordsMatched marks the results as loaded, and the texts are read only after
        // animations end, so the rows are laid out.
        Screens.settleUntil(() -> results.recordsMatched > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(results.getWindow().getDecorView());
        // Red, at most $45 in the US and rated 4 or more: only the 2018 Quillfeather Ridge.
        assertTrue(shown.toString(), shown.contains("1 wine found"));
        assertTrue(shown.toString(), shown.contains("Quillfeather Ridge Cabernet 2018"));
        // The search is kept: the page shows it again.
        assertEquals(Float.valueOf(45f), WineExplorerFragment.lastSearch().getPrice_range_maximum());
    }

    @Test
    public void aCountryAndAGrapePickedFromTheirListsFilterTheResults() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        MainScreens.click(main, R.id.more_filters);
        MoreFiltersActivity filters = Screens.follow(main, MoreFiltersActivity.class);
        // Country and grape are picked on separate list screens, each returning to the same
        // filters screen, so both filters apply to one search.
        pick(filters, R.id.filter_countries, "France");
        pick(filters, R.id.filter_grapes, "Merlot");
        MainScreens.click(filters, R.id.find_wines);
        ExploreResultsActivity results = Screens.follow(filters, ExploreResultsActivity.class);
        Screens.settleUntil(() -> results.recordsMatched > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(results.getWindow().getDecorView());
        // French wines with Merlot that Alice doesn't own yet: the Brisevent blend's 2016, not its sparkling wine.
        assertTrue(shown.toString(), shown.contains("1 wine found"));
        assertTrue(shown.toString(), shown.contains("Brisevent Grand Assemblage 2016"));
    }

    @Test
    public void aStylePickedFromItsListFiltersTheResults() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        MainScreens.click(main, R.id.more_filters);
        MoreFiltersActivity filters = Screens.follow(main, MoreFiltersActivity.class);
        // A style is picked by its displayed name through the same pick helper.
        pick(filters, R.id.filter_styles, "Lumiere Sparkling");
        MainScreens.click(filters, R.id.find_wines);
        ExploreResultsActivity results = Screens.follow(filters, ExploreResultsActivity.class);
        Screens.settleUntil(() -> results.recordsMatched > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(results.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("1 wine found"));
        assertTrue(shown.toString(), shown.contains("Brisevent Bulles de Lumiere 2020"));
    }

    @Test
    public void theTastePageHasOneSliderPerTasteOfTheOneWineTypePickedAndItsRangesFilterTheResults() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        MainScreens.click(main, R.id.more_filters);
        MoreFiltersActivity filters = Screens.follow(main, MoreFiltersActivity.class);
        ((ChipGroup) filters.findViewById(R.id.wine_type_chips)).getChildAt(0).performClick();
        // The taste page is opened after exactly one type chip is ticked, and the labels checked
        // below are those for red.
        MainScreens.click(filters, R.id.filter_taste);
        FilterSelectActivity taste = Screens.follow(filters, FilterSelectActivity.class);
        // The test waits for the count text of six red wines before reading the page.
        Screens.settleUntil(() -> MainScreens.texts(taste.getWindow().getDecorView()).contains("6 Red wines"));
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(taste.getWindow().getDecorView());
        // Red: intensity, tannin, sweetness and acidity (no fizziness), and how many red wines there are.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Light", "Bold", "Smooth", "Tannic", "Dry", "Sweet", "Soft", "Acidic")));
        assertFalse(shown.toString(), shown.contains("Fizzy"));
        assertTrue(shown.toString(), shown.contains("6 Red wines"));

        // Dragging the intensity's lower thumb to 4 asks for bolder wines: fewer of them.
        MultiSlider intensity = taste.findViewById(R.id.structure_graph);
        // The drag starts at x 0, where the lower thumb sits, and ends at three quarters of the
        // slider's width; the next line waits for the count text to change before the range is
        // read.
        drag(intensity, 0, intensity.getWidth() * 0.75f);
        Screens.settleUntil(() -> !MainScreens.texts(taste.getWindow().getDecorView()).contains("6 Red wines"));
        // The new range is held in the filters of the more-filters screen, not only on the taste
        // page, and its lower bound must be within 0.1 of 4.
        assertEquals(4f, filters.filters.getIntensity().first, 0.1f);
        shown = MainScreens.texts(taste.getWindow().getDecorView());
        // Narrowing the range drops the count from six to three.
        assertTrue(shown.toString(), shown.contains("3 Red wines"));

        // Done, then show wines: the three found.
        MainScreens.click(taste, R.id.done);
        shadowOf(filters).receiveResult(shadowOf(filters).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(taste).getResultIntent());
        MainScreens.click(filters, R.id.find_wines);
        ExploreResultsActivity results = Screens.follow(filters, ExploreResultsActivity.class);
        Screens.settleUntil(() -> results.recordsMatched > 0);
        Screens.animationsEnd();
        shown = MainScreens.texts(results.getWindow().getDecorView());
        // The search returns the same three wines the taste page counted.
        assertTrue(shown.toString(), shown.contains("3 wines found"));
    }

    @Test
    public void wineTypesPickedFromTheTastePagesTypeListReachThePage() throws Exception {
        MainActivity main = SearchSteps.explorePage();
        MainScreens.click(main, R.id.more_filters);
        MoreFiltersActivity filters = Screens.follow(main, MoreFiltersActivity.class);
        ((ChipGroup) filters.findViewById(R.id.wine_type_chips)).getChildAt(0).performClick();
        ((ChipGroup) filters.findViewById(R.id.wine_type_chips)).getChildAt(1).performClick();
        MainScreens.click(filters, R.id.filter_taste);
        FilterSelectActivity taste = Screens.follow(filters, FilterSelectActivity.class);
        Backend.settle();
        // Red and white: taste is for one type; its type list unticks white.
        Screens.tap(taste.findViewById(R.id.go_to_types));
        // The type list is another FilterSelectActivity, started from the taste page.
        FilterSelectActivity types = Screens.follow(taste, FilterSelectActivity.class);
        // The list's rows are the RecyclerView at child 0 of its fragment container.
        RecyclerView rows = (RecyclerView) ((ViewGroup) types.findViewById(R.id.fragment_container)).getChildAt(0);
        Screens.animationsEnd();
        // Each row whose texts include White is clicked, unticking the type that the second chip
        // ticked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (MainScreens.texts(rows.getChildAt(i)).contains("White")) {
                rows.getChildAt(i).performClick();
            }
        }
        MainScreens.click(types, R.id.done);
        // The type list's result goes back to the taste page that started it, not to the filters
        // screen.
        shadowOf(taste).receiveResult(shadowOf(taste).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(types).getResultIntent());
        // With only red left, the page shows the red count and the tannin label again.
        Screens.settleUntil(() -> MainScreens.texts(taste.getWindow().getDecorView()).contains("6 Red wines"));
        assertTrue(MainScreens.texts(taste.getWindow().getDecorView()).contains("Tannic"));
    }

    static void drag(View view, float fromX, float toX) {
        // The gesture runs along the vertical middle of the view.
        float y = view.getHeight() / 2f;
        // Event times use uptimeMillis, as MotionEvent expects, and all three events share down
        // time t, so they form one gesture 100 ms long.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Opens a filter's list, searches and taps the option named so, then Done, and hands the result back. */
    static void pick(MoreFiltersActivity filters, int button, String option) throws Exception {
        MainScreens.click(filters, button);
        FilterSelectActivity list = Screens.follow(filters, FilterSelectActivity.class);
        Backend.settle();
        // The list's rows are the RecyclerView at child 0 of its fragment container.
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.findViewById(R.id.fragment_container)).getChildAt(0);
        Screens.animationsEnd();
        // The list's search field (its first row) narrows the options to the name typed.
        ((EditText) rows.getChildAt(0).findViewById(R.id.search_field)).setText(option);
        Screens.animationsEnd();
        // Each laid-out row whose texts contain the option is clicked, so a name shown in two rows
        // would toggle both.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (MainScreens.texts(rows.getChildAt(i)).contains(option)) {
                rows.getChildAt(i).performClick();
            }
        }
        MainScreens.click(list, R.id.done);
        // The list's result is handed back to the filters screen by hand, as the reply to the
        // intent that opened the list.
        shadowOf(filters).receiveResult(shadowOf(filters).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }
}
