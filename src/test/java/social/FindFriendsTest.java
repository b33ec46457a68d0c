/*
 * Starts at the main screen's add-friends button and works on FindFriendsActivity's list, finding
 * rows by their text through ListSteps. Whether a follow is stored at once or waits as a request
 * depends on user 4's visibility in the backend store. The first test sets that visibility
 * directly before the screen opens. The request test goes on to that user's profile to withdraw
 * the request and ask again. The last test gives user 4 a Twitter id, so that the Twitter friends
 * pill, after a completed sign-in, lists that user and leaves out one without an id.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.profile.UserProfileActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.ListSteps;
import support.MainScreens;
import support.WineClubSteps;

/** Find friends from the main screen's button: the top and featured users; following one puts their activity in my feed. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @Test
    public void followingATopUserBringsTheirActivityIntoTheFeed() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        // Dmitri opens his private profile to all: a follow is no longer a request to him.
        Backend.start().store.first("users", u -> Store.lng(u, "id") == 4).addProperty("visibility", "all");
        phone.click(R.id.fab_add_friends);
        FindFriendsActivity find = phone.top(FindFriendsActivity.class);
        Set<String> rows = ListSteps.rows(find, R.id.recycler_view);
        // The section headers show as rows of the same list, next to the users.
        assertTrue(rows.containsAll(Arrays.asList("Top users", "Dmitri Volkan", "Featured users", "Bruno Keller")));

        ListSteps.row(find, R.id.recycler_view, "Dmitri Volkan").findViewById(R.id.follow_button).performClick();
        phone.settle();
        // The follows row must link user 1 to user 4.
        assertTrue(Backend.start().store.where("follows", "user_id", 1L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4));

        phone.back();
        phone.click(R.id.feed_tab);
        Set<String> feed = MainScreens.scrollTexts((RecyclerView) phone.top().findViewById(R.id.feed));
        assertTrue(feed.contains("Dmitri Volkan"));
        // After going back, the feed must show user 4's name and review.
        assertTrue(feed.contains("reviewed Harrowgate Hollow Pinot Noir 2021"));
    }

    @Test
    public void followOfAPrivateUserWaitsAsARequest() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.fab_add_friends);
        FindFriendsActivity find = phone.top(FindFriendsActivity.class);
        ListSteps.rows(find, R.id.recycler_view);
        ListSteps.row(find, R.id.recycler_view, "Dmitri Volkan").findViewById(R.id.follow_button).performClick();
        phone.settle();
        Store store = Backend.start().store;
        // With user 4 private, the click makes a follow_requests row instead of a follows row.
        assertFalse(store.where("follows", "user_id", 1L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4));
        assertTrue(store.where("follow_requests", "user_id", 1L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4));
        View row = ListSteps.row(find, R.id.recycler_view, "Dmitri Volkan");
        // The button text changes to the requested state in the same row.
        assertEquals("Requested…", ((TextView) row.findViewById(R.id.follow_button)).getText().toString());

        // His profile shows the request too.
        row.performClick();
        phone.settle();
        UserProfileActivity profile = phone.top(UserProfileActivity.class);
        // On the profile only the request status shows, not the follow status.
        assertTrue(profile.findViewById(R.id.follow_request_status).isShown());
        assertFalse(profile.findViewById(R.id.follow_status).isShown());
        // Withdrawn from there, then asked again.
        phone.click(R.id.follow_request_status);
        // Tapping the request status withdraws the request, so none from user 1 remain; tapping
        // follow_status asks again and brings the request status back.
        assertTrue(store.where("follow_requests", "user_id", 1L).isEmpty());
        phone.click(R.id.follow_status);
        assertTrue(profile.findViewById(R.id.follow_request_status).isShown());
        assertFalse(store.where("follow_requests", "user_id", 1L).isEmpty());
    }

    @Test
    public void twitterPillListsMyTwitterFriendsOnceTwitterSignsIn() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        // Dmitri has connected his Twitter account; Bruno and Chloe have not.
        Backend.start().store.first("users", u -> Store.lng(u, "id") == 4).add("social", JsonParser.parseString("{\"twitter\": \"4004\"}"));
        phone.click(R.id.fab_add_friends);
        FindFriendsActivity find = phone.top(FindFriendsActivity.class);
        WineClubSteps.tap(find.findViewById(R.id.recycler_view), "Twitter friends");
        // The sign-in finishes for user 1's Twitter session before the friends list is read.
        TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 1001L, "alice_tw"));
        phone.settle();

        Set<String> rows = MainScreens.scrollTexts((RecyclerView) find.findViewById(R.id.recycler_view));
        assertTrue(rows.contains("Dmitri Volkan"));
        assertFalse(rows.contains("Bruno Keller"));
        // At least one request must have reached the social/twitter/friends path.
        assertFalse(Backend.start().requests("social/twitter/friends").isEmpty());
    }
}
