/*
 * Checks the wine page's parts that come from separate backend calls: ratings and best price,
 * top-list highlights, community reviews loaded a page at a time, and the winery's other wines. It
 * also checks that a mention in a review's note shows as the mentioned name. A third test opens
 * two search results under native graphics and expects no uncaught exception on any thread. Text
 * checks read every text under a screen's decor view through MainScreens.texts.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import support.Backend;
import support.MainScreens;
import support.ScanSteps;
import support.Screens;
import support.SearchSteps;
import support.WineSteps;

/** The wine page's parts that the backend sends apart: highlights, community reviews, the winery's other wines. */
@RunWith(RobolectricTestRunner.class)
public class WinePageTest {

    @Rule
    public final ScanSteps.App app = new ScanSteps.App();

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
        // Two requests reach the helpful-reviews endpoint: one for the first page when the page
        // opens and one for the empty second page after the tap.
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

    @Test
    public void aMentionInACommunityReviewShowsTheMentionedName() throws Exception {
        WineSteps.newUser();
        // The mentioned user's id is looked up in the store by email, so the mention markup
        // carries a real id.
        long alice = server.Store.lng(Backend.start().store.userByEmail("alice@example.com"), "id");
        // The markup @[1|id|name] in the note must show as @ followed by the name, with the
        // trailing space kept.
        WineSteps.rateElsewhere(110, 4.0f, "Great with lamb, thanks @[1|" + alice + "|Alice Marlow] ");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Harrowgate Hollow Pinot Noir 2021");
        Set<String> shown = MainScreens.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Great with lamb, thanks @Alice Marlow "));
    }

    /** The pages' headers are drawn as on a device (native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoWinesOpenedFromSearchShowTheirPagesWithNoCrash() throws Exception {
        // On a phone an exception on a worker thread ends the app.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // The previous default handler is saved so finally can restore it. Leaving the collecting
        // handler in place would catch exceptions for tests that run later in the same JVM.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on any thread is collected rather than ending the run, and the
        // list must be empty at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SearchWineActivity search = SearchSteps.openSearch(SearchSteps.explorePage());
            SearchSteps.type(search, "brisev");
            RecyclerView list = search.findViewById(soltator.web.app.R.id.listviewWineListActivity);
            // The wait ends only once the adapter has more than one row, because two rows are
            // clicked below by position.
            Screens.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
            // Animations are run to their end before rows are taken by position with getChildAt.
            Screens.animationsEnd();
            for (int row = 0; row < 2; row++) {
                list.getChildAt(row).performClick();
                // Each click opens a new page from the search screen. Row 0 must be the Grand
                // Assemblage and row 1 the Bulles de Lumiere.
                VintageDetailsActivity page = Screens.follow(search, VintageDetailsActivity.class);
                Backend.settle();
                assertTrue(MainScreens.texts(page.getWindow().getDecorView()).toString(),
                        MainScreens.texts(page.getWindow().getDecorView()).contains(row == 0 ? "Brisevent Grand Assemblage" : "Brisevent Bulles de Lumiere"));
            }
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
