package lists;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.activities.MyWishlistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import soltator.web.app.R;
import support.ListSteps;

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
}
