package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.WishListedWinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import soltator.web.app.R;
import support.ListSteps;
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
    }

    @Test
    public void aLinkToAUsersWishlistOpensItBySeoName() throws Exception {
        // The profile screen reads the link, finds the user by SEO name and opens the wishlist by it.
        ActivityController<? extends Activity> profile = ListSteps.openLink("bruno@example.com", "decanter22", "/users/alice-marlow/wishlist");
        Screens.settleUntilStarted(profile.get());
        WishListedWinesActivity wishlist = ListSteps.next(profile, WishListedWinesActivity.class).get();
        assertEquals("alice-marlow", wishlist.userSeo);
        assertTrue(ListSteps.rows(wishlist, R.id.user_wines_list).contains("Brisevent Grand Assemblage 2019"));
    }
}
