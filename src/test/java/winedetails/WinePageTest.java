package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineSteps;

/** The wine page's parts that the backend sends apart: highlights, community reviews, the winery's other wines. */
@RunWith(RobolectricTestRunner.class)
public class WinePageTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void pageShowsHighlightsReviewsPageByPageAndTheWinerysOtherWines() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019");
        Set<String> shown = MainScreens.texts(page.getWindow().getDecorView());
        // The vintage's ratings and best price, its places in the stand-in's top lists, and the
        // first page of the reviews of its year.
        assertTrue(shown.containsAll(Arrays.asList("Quillfeather Ridge Cabernet", "2019", "Quillfeather Cellars",
                "Amber Valley North", "4.1", "148 ratings", "$ 38.00  Cork & Crate",
                "#1 in Top reds under 40\n#2 in Best Amber Valley Cabernets",
                "Community reviews", "Alice Marlow  4.0", "Cassis and vanilla, smooth.", "Show more reviews")));

        // The next page is empty: the reviews stay, the offer of more goes.
        WineSteps.tap(page.getWindow().getDecorView(), "Show more reviews");
        shown = MainScreens.texts(page.getWindow().getDecorView());
        assertTrue(shown.contains("Cassis and vanilla, smooth."));
        assertFalse(shown.contains("Show more reviews"));
        assertEquals(2, Backend.start().requests("wines/1/reviews/helpful").size());

        // The winery's wines, synced from the stand-in; its other wine has no reviews yet.
        WineSteps.tap(page.getWindow().getDecorView(), "Quillfeather Cellars");
        WineryDetailsActivity winery = WineSteps.next(WineryDetailsActivity.class);
        assertTrue(MainScreens.texts(winery.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Quillfeather Ridge Cabernet", "Quillfeather Sunlit Chardonnay")));
        WineSteps.tap(winery.getWindow().getDecorView(), "Quillfeather Sunlit Chardonnay");
        VintageDetailsActivity other = WineSteps.next(VintageDetailsActivity.class);
        assertTrue(MainScreens.texts(other.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Quillfeather Sunlit Chardonnay", "2021", "Coastal Benches", "Rate this wine", "No reviews of this wine yet")));
    }
}
