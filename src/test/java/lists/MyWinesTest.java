/*
 * Opens My wines from Alice's profile and checks its rows, the search narrowing them, the no-match
 * message, and a pull to refresh that brings in a wine written straight into the backend store.
 * The refresh test switches Robolectric to real animations and draw traversals. Its finally block
 * restores both and deletes the inserted row, so later tests see neither.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.Set;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.Screens;

/** My wines: the signed-in user's wines from the local database, opened from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class MyWinesTest {

    /**
     * Signs in as Alice, opens her profile and taps the My wines entry. Each test builds its own
     * screen this way.
     */
    private static MyWinesActivity openMyWines() throws Exception {
        return ListSteps.open(ListSteps.profileOf("alice@example.com", "corkscrew1"),
                R.id.my_wines_container, MyWinesActivity.class).get();
    }

    /** Types into the list's search field and lets the typing pause. */
    private static void search(MyWinesActivity screen, String text) throws Exception {
        // Passing false sets the text without submitting, so the list narrows from the typed text
        // alone.
        screen.searchView.setQuery(text, false);
        Screens.animationsEnd();
        Backend.settle();
    }

    @Test
    public void myWinesShowsTheUsersWinesAndTheSearchNarrowsThem() throws Exception {
        MyWinesActivity myWines = openMyWines();
        // Alice's two wines in the seed: the Grand Assemblage she wishlisted, the Ridge Cabernet she rated.
        Set<String> rows = ListSteps.rows(myWines, R.id.wine_list);
        assertTrue(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
        assertTrue(rows.toString(), rows.contains("Quillfeather Ridge Cabernet 2019"));

        search(myWines, "ridge");
        rows = ListSteps.rows(myWines, R.id.wine_list);
        assertTrue(rows.toString(), rows.contains("Quillfeather Ridge Cabernet 2019"));
        assertFalse(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
    }

    @Test
    public void aSearchThatMatchesNothingSaysSo() throws Exception {
        MyWinesActivity myWines = openMyWines();
        search(myWines, "zinfandel");
        // The adapter holds zero items, so the rows are truly empty, not merely hidden. The
        // no-match view repeats the query as typed.
        assertEquals(0, myWines.wineListFragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, myWines.findViewById(R.id.no_match).getVisibility());
        assertEquals("zinfandel", ((TextView) myWines.findViewById(R.id.no_match_query)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingTheListDownSyncsAWineAddedElsewhere() throws Exception {
        // Drawn as on a phone: the pull's spinner ends its animation, then the list refreshes.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        MyWinesActivity myWines = openMyWines();
        // A wine Alice added on another device since.
        Store store = Backend.start().store;
        // The new row links user 1 to vintage 110 with no bottles in the cellar.
        JsonObject uv = new JsonObject();
        uv.addProperty("user_id", 1);
        uv.addProperty("vintage_id", 110);
        uv.addProperty("cellar_count", 0);
        uv.addProperty("created_at", "2026-12-14T20:00:00+00:00");
        // System.currentTimeMillis() / 1000 gives the time in seconds. Adding 1 puts the row's
        // update one second after the moment the screen was loaded.
        uv.addProperty("updated", System.currentTimeMillis() / 1000 + 1);
        // Locked on the store, since the backend reads it from its own thread while the row goes
        // in.
        synchronized (store) {
            store.insert("user_vintages", uv);
        }
        try {
            Screens.pullDown(myWines, myWines.findViewById(R.id.wine_list));
            // Three items means Alice's two seeded wines plus the inserted one.
            Screens.settleUntil(() -> myWines.wineListFragment.adapter.getItemCount() == 3);
            assertTrue(ListSteps.rows(myWines, R.id.wine_list).contains("Harrowgate Hollow Pinot Noir 2021"));
            // No spinner keeps turning.
            assertFalse(myWines.wineListFragment.refreshLayout.isRefreshing());
            assertFalse(myWines.swipeRefreshLayout.isRefreshing());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
            synchronized (store) {
                // Removes the row by the id the store set on it during insert, leaving the seed as
                // it was for later tests.
                store.delete("user_vintages", Store.lng(uv, "id"));
            }
        }
    }
}
