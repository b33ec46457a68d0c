/*
 * Opens wishlist screens three ways: from the signed-in user's profile, from a link that names a
 * user by SEO name, and from a link that gives a user id after 55 wishlist rows have been added to
 * the Backend store. The tests check the rows shown, the SEO name the screen keeps, and the
 * adapter's item count before and after scrolling. They also count the wishlist requests. The
 * paging test changes the shared store while holding its lock, and removes its rows in a finally
 * block so later tests find the store as it was.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.WishListedWinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.Store;

import soltator.web.app.R;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.Screens;

/** A wishlist: the user's wishlisted wines from the stand-in, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    @Test
    public void myWishlistShowsTheWishlistedWines() throws Exception {
        MyWishlistActivity wishlist = ListSteps.open(ListSteps.profileOf("alice@example.com", "corkscrew1"),
                R.id.wishlist_container, MyWishlistActivity.class).get();
        Set<String> rows = ListSteps.rows(wishlist, R.id.user_wines_list);
        assertTrue(rows.toString(), rows.contains("Brisevent Grand Assemblage 2019"));
        assertFalse(rows.toString(), rows.contains("Quillfeather Ridge Cabernet 2019"));
        // Rows carry the remove label from the string resource, which shows the list is the user's
        // own, editable wishlist.
        assertTrue(rows.toString(), rows.contains(wishlist.getString(R.string.remove_from_wishlist)));
    }

    @Test
    public void aLinkToAUsersWishlistOpensItBySeoName() throws Exception {
        // The profile screen reads the link, finds the user by SEO name and opens the wishlist by it.
        ActivityController<? extends Activity> profile = ListSteps.openLink("bruno@example.com", "decanter22", "/users/alice-marlow/wishlist");
        Screens.settleUntilStarted(profile.get());
        WishListedWinesActivity wishlist = ListSteps.next(profile, WishListedWinesActivity.class).get();
        // The SEO name from the link path is kept on the screen and used to request that user's
        // wishlist.
        assertEquals("alice-marlow", wishlist.userSeo);
        assertTrue(ListSteps.rows(wishlist, R.id.user_wines_list).contains("Brisevent Grand Assemblage 2019"));
    }

    @Test
    public void aLongWishlistLoadsItsNextPageAsTheUserScrolls() throws Exception {
        // Chloe has wishlisted 55 wines (pages hold 50).
        Store store = Backend.start().store;
        List<Long> added = new ArrayList<>();
        // Inserts hold the store's lock so they do not interleave with other code that locks the
        // store.
        synchronized (store) {
            for (int i = 0; i < 55; i++) {
                JsonObject uv = new JsonObject();
                uv.addProperty("user_id", 3);
                // Vintage ids cycle through 101 to 112 (i % 12), so several rows share a vintage.
                uv.addProperty("vintage_id", 101 + i % 12);
                uv.addProperty("cellar_count", 0);
                uv.addProperty("created_at", "2026-12-01T10:00:00+00:00");
                // Minutes from %02d make each timestamp distinct, for example i = 7 gives 10:07.
                uv.addProperty("wishlisted_at", String.format("2026-12-01T10:%02d:00+00:00", i));
                // Ids are kept so the finally block can delete exactly these rows.
                added.add(Store.lng(store.insert("user_vintages", uv), "id"));
            }
        }
        // Earlier requests on the path are counted first, so the later check measures only this
        // test's requests; the id link still resolves to a request by SEO name.
        long before = Backend.start().requests().stream().filter(r -> r.path.endsWith("chloe-renard/wishlist")).count();
        try {
            ActivityController<? extends Activity> profile = ListSteps.openLink("alice@example.com", "corkscrew1", "/users/3/wishlist");
            Screens.settleUntilStarted(profile.get());
            WishListedWinesActivity wishlist = ListSteps.next(profile, WishListedWinesActivity.class).get();
            RecyclerView list = wishlist.findViewById(R.id.user_wines_list);
            // One page holds 50, so before any scroll only 50 of the 55 rows are loaded.
            assertEquals(50, list.getAdapter().getItemCount());
            MainScreens.scrollTexts(list);
            // Scrolling to the end loads the second page and appends its 5 rows.
            assertEquals(55, list.getAdapter().getItemCount());
            // Two pages: the first 50 rows, then the last 5.
            assertEquals(2, Backend.start().requests().stream().filter(r -> r.path.endsWith("chloe-renard/wishlist")).count() - before);
        } finally {
            // The rows are removed even when an assertion fails, under the same lock used for
            // inserting.
            synchronized (store) {
                added.forEach(id -> store.delete("user_vintages", id));
            }
        }
    }
}
