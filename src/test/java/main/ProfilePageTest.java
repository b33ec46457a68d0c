package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.Store;
import soltator.web.app.R;
import support.Backend;
import support.AccountSteps;
import support.MainScreens;

/** The profile page: the signed-in user's name, counts and tabs from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    @Test
    public void profileShowsTheUsersNameCountsAndTabs() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.my_profile_tab);
        MainActivity main = phone.top(MainActivity.class);
        // What the stand-in holds for Alice (two followers, two followed, one order in the seed).
        Store store = Backend.start().store;
        long alice = Store.lng(store.userByEmail("alice@example.com"), "id");
        assertEquals("Alice Marlow", text(main, R.id.user_name));
        assertEquals(String.valueOf(store.where("follows", "followed_id", alice).size()), text(main, R.id.followers_count));
        assertEquals(String.valueOf(store.where("follows", "user_id", alice).size()), text(main, R.id.following_count));
        assertEquals(String.valueOf(store.where("purchase_orders", "user_id", alice).size()), text(main, R.id.orders_count));
        // Its tabs, each opening one of the user's collections.
        assertTrue(MainScreens.texts(main.findViewById(R.id.profile_list)).containsAll(Arrays.asList(
                "Stories", "My wines", "Ratings", "Wishlist", "Cellar", "Order history", "Wine club")));
        // Her wines, downloaded after the sign-in (the seed: two wines, one rated, one in the cellar).
        assertEquals("2", text(main, R.id.my_wines_count));
        assertEquals("1", text(main, R.id.ratings_count));
        assertEquals("1", text(main, R.id.cellar_count));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
