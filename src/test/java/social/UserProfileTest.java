/*
 * Tests of another user's profile. It is opened by tapping a name in the feed, from which the user
 * unfollows and reads the followers and followings lists, or by a "/users/…" link through
 * `ListSteps.openLink`. Checks read the texts under the window's decor view. The follow check is a
 * query on the backend store's `follows` rows. The last test inserts a user whose link name holds
 * "top" and expects the profile screen to stay open.
 */
package social;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.ListSteps;
import support.Screens;
import support.WineClubSteps;

/** Another user's profile, opened from a name in the feed or a link: unfollow, and the followers and followings lists. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void friendsNameInTheFeedOpensTheirProfileWhereIUnfollowThem() throws Exception {
        // Alice signs in and opens Chloe's profile from her name in the feed.
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.feed_tab);
        WineClubSteps.tap(phone.top().findViewById(R.id.feed), "Chloe Renard");
        phone.settle();
        UserProfileActivity profile = phone.top(UserProfileActivity.class);
        assertTrue(Screens.texts(profile.getWindow().getDecorView()).contains("Sommelier in training."));

        // The follow-status button unfollows Chloe, so no follow from user 1 to user 3 is left.
        phone.click(R.id.follow_status);
        assertFalse(following(1, 3));
        // Chloe's followers: Alice was the only one.
        phone.click(R.id.followers);
        // With no followers the list shows "No users found.".
        assertTrue(Screens.texts(phone.top(FriendsListActivity.class).getWindow().getDecorView()).contains("No users found."));

        // My own following list now holds Bruno alone.
        phone.back();
        phone.back();
        phone.click(R.id.my_profile_tab);
        phone.click(R.id.following);
        List<String> shown = Screens.texts(phone.top(FollowingsActivity.class).getWindow().getDecorView());
        assertTrue(shown.contains("Bruno Keller"));
        assertFalse(shown.contains("Chloe Renard"));
    }

    @Test
    public void linkToAUserOpensTheirProfile() throws Exception {
        // Signs in and opens the path as a link. The result is cast to the profile activity.
        UserProfileActivity profile = (UserProfileActivity) ListSteps.openLink("alice@example.com", "corkscrew1", "/users/bruno-keller").get();
        List<String> shown = Screens.texts(profile.getWindow().getDecorView());
        assertTrue(shown.contains("Bruno Keller"));
        assertTrue(shown.contains("Weekend cellar rat."));
    }

    @Test
    public void linkToAUserWhoseNameHoldsTopOpensTheirProfile() throws Exception {
        // "christopher-stone-..." holds "top", one of the words of a profile section's link.
        JsonObject chris = Backend.start().store.insert("users", JsonParser.parseString("{\"alias\": \"Christopher Stone\", "
                + "\"first_name\": \"Christopher\", \"last_name\": \"Stone\", \"bio\": \"Loire whites, mostly.\", "
                + "\"visibility\": \"all\", \"is_featured\": false, \"registered\": true}").getAsJsonObject());
        // The link name joins the alias and the store's new id, so an id of 7 gives
        // "christopher-stone-7".
        String seo = "christopher-stone-" + Store.lng(chris, "id");
        chris.addProperty("seo_name", seo);
        UserProfileActivity profile = (UserProfileActivity) ListSteps.openLink("alice@example.com", "corkscrew1", "/users/" + seo).get();
        // A profile that is still open shows the link was handled as a user, not treated as a
        // section link.
        assertFalse(profile.isFinishing());
        List<String> shown = Screens.texts(profile.getWindow().getDecorView());
        assertTrue(shown.contains("Christopher Stone"));
        assertTrue(shown.contains("Loire whites, mostly."));
    }

    /**
     * True when any `follows` row of `user` has `followed_id` equal to `other`.
     */
    private static boolean following(long user, long other) throws Exception {
        return Backend.start().store.where("follows", "user_id", user).stream().anyMatch(f -> Store.lng(f, "followed_id") == other);
    }
}
