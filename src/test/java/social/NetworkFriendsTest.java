/*
 * Tests of the Facebook and Twitter friend screens opened from settings. `dmitrisFacebookFriends`
 * signs Dmitri in, opens his Facebook friends and answers the SDK by hand with a token and a "me"
 * profile. The Twitter test answers with `TwitterAuthClient.completeAuthorization`. Each test ends
 * by pressing back, and `backReturnsFollowedCount` checks the follow count handed back in the
 * result. The alphabetical test swaps the store's Facebook links for its own and restores them in
 * `finally`. The `@After` method clears the Facebook token and the Twitter session before the
 * process ends.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.settings.SettingsActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks4.ResultCallback;
import app.util2.FacebookPermissions;
import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;
import support.WineClubSteps;

/** The settings' Facebook and Twitter friends: the friends the networks' sign-ins find, followed, and their count handed back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkFriendsTest {

    @After
    public void endProcess() {
        // The current Facebook token and the active Twitter session live in the SDKs' static
        // state, not in any activity, so they are cleared here.
        AccessToken.setCurrentAccessToken(null);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        Screens.endProcess();
    }

    @Test
    public void facebookFriendsArePublicFriendsFollowedOnTheFirstVisit() throws Exception {
        // Dmitri signs in, opens his Facebook friends and completes Facebook's sign-in.
        FacebookFriendsActivity friends = dmitrisFacebookFriends();
        ListView list = friends.findViewById(R.id.lstFriends);
        // Bruno's row shows "Following" on this first visit.
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(Arrays.asList("Bruno Keller", "Following")));
        // The store now holds a follow from user 4 to user 2.
        assertTrue(Backend.start().store.where("follows", "user_id", 4L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 2));
        backReturnsFollowedCount(friends, "fb_followed_count", 1);
    }

    @Test
    public void twitterFriendsAreListedAndOneIsAskedToFollow() throws Exception {
        Store store = Backend.start().store;
        // Users 2 and 4 get Twitter ids, so the backend has Twitter-linked users to match.
        store.first("users", u -> Store.lng(u, "id") == 2).add("social", JsonParser.parseString("{\"twitter\": \"2002\"}"));
        store.first("users", u -> Store.lng(u, "id") == 4).add("social", JsonParser.parseString("{\"twitter\": \"4004\"}"));
        AccountSteps phone = settings("alice@example.com", "corkscrew1");
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_twitter_friends");
        TwitterFriendsActivity friends = phone.top(TwitterFriendsActivity.class);
        // Answers the Twitter sign-in with a session for Twitter user 1001.
        TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 1001L, "alice_tw"));
        phone.settle();

        ListView list = friends.findViewById(R.id.lstFriends);
        // Dmitri's row offers "Request", and tapping it stores a follow request from user 1 to
        // user 4, not a follow.
        WineClubSteps.tap(list, "Request");
        phone.settle();
        assertTrue(store.where("follow_requests", "user_id", 1L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4));
        // Bruno (public, followed on this first visit) counts; the request to private Dmitri doesn't.
        backReturnsFollowedCount(friends, "tw_followed_count", 1);
        // After back, settings is in front again.
        phone.settle();
        phone.top(SettingsActivity.class);
    }

    @Test
    public void facebookFriendsComeInAlphabeticalSections() throws Exception {
        Store store = Backend.start().store;
        // Dmitri's Facebook friends are Bea, one without a name and Abe, in this order (users that other tests linked are set aside meanwhile).
        List<JsonObject> aside = store.where("users", u -> u.has("social") && u.getAsJsonObject("social").has("facebook"));
        aside.forEach(u -> u.add("social_aside", u.remove("social")));
        List<JsonObject> added = new ArrayList<>();
        // The inserts give the Facebook ids "fb-Bea9", "fb-9" and "fb-Abe9". The empty alias gives
        // "fb-9".
        for (String alias : new String[]{"Bea", "", "Abe"}) {
            added.add(store.insert("users", JsonParser.parseString("{\"alias\": \"" + alias + "\", \"visibility\": \"none\", "
                    + "\"is_featured\": false, \"registered\": true, \"social\": {\"facebook\": \"fb-" + alias + "9\"}}").getAsJsonObject()));
        }
        try {
            // `subList(1, …)` skips the list's first text. What follows is section "A" then
            // section "B", although Bea was inserted before Abe, and the nameless user has no row.
            // Each row reads as its name, "0 wine ratings" and "Follow".
            List<String> shown = Screens.texts(dmitrisFacebookFriends().findViewById(R.id.lstFriends));
            assertEquals(Arrays.asList("A", "Abe", "0 wine ratings", "Follow", "B", "Bea", "0 wine ratings", "Follow"),
                    shown.subList(1, shown.size()));
        } finally {
            added.forEach(u -> u.remove("social"));
            aside.forEach(u -> u.add("social", u.remove("social_aside")));
        }
    }

    /** Dmitri's Facebook friends from the settings, after Facebook's sign-in. */
    private static FacebookFriendsActivity dmitrisFacebookFriends() throws Exception {
        AccessToken.setCurrentAccessToken(null); // no Facebook sign-in yet (other tests leave theirs)
        AccountSteps phone = settings("dmitri@example.com", "vintage1999");
        SettingsActivity settings = phone.top(SettingsActivity.class);
        // Clicks the preference itself. `follow` then starts the activity that settings launched.
        settings.settingsFragment.findPreference("pref_facebook_friends").performClick();
        FacebookFriendsActivity friends = Screens.follow(settings, FacebookFriendsActivity.class);
        // Facebook's login activity was started.
        assertEquals("com.facebook.FacebookActivity", Screens.started(friends));

        // Facebook's answers: the login's token, then the Graph "me" profile.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-40004",
                Arrays.asList(FacebookPermissions.READ_PERMISSIONS), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        // The manager keeps its own token field, so it is given the token just made current. The
        // profile that follows carries the same user id.
        friends.facebookManager.accessToken = AccessToken.getCurrentAccessToken();
        new ResultCallback(friends.facebookManager, friends).onCompleted(new JSONObject().put("id", "fb-40004").put("first_name", "Dmitri"), null);
        Backend.settle();
        return friends;
    }

    /**
     * Signs in, waits for the main screen, then opens settings from its menu.
     */
    private static AccountSteps settings(String email, String password) throws Exception {
        AccountSteps phone = AccountSteps.signIn(email, password);
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        return phone;
    }

    /** Back closes the screen with the count of friends followed as its result. */
    private static void backReturnsFollowedCount(Activity friends, String extra, int count) {
        // A missing extra reads as -1, so no count would fail the check as well as a wrong one.
        friends.onBackPressed();
        assertTrue(friends.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        assertEquals(count, shadowOf(friends).getResultIntent().getIntExtra(extra, -1));
    }
}
