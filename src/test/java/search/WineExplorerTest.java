package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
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
        MainScreens.click(main, R.id.find_wines);
        ExploreResultsActivity results = Screens.follow(main, ExploreResultsActivity.class);
        Screens.settleUntil(() -> results.recordsMatched > 0);
        Screens.animationsEnd();
        Set<String> shown = MainScreens.texts(results.getWindow().getDecorView());
        // Red, at most $45 in the US and rated 4 or more: only the 2018 Quillfeather Ridge.
        assertTrue(shown.toString(), shown.contains("1 wine found"));
        assertTrue(shown.toString(), shown.contains("Quillfeather Ridge Cabernet 2018"));
        // The search is kept: the page shows it again.
        assertEquals(Float.valueOf(45f), WineExplorerFragment.lastSearch().getPrice_range_maximum());
    }
}
