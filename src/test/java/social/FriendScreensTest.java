/*
 * Robolectric tests that drive the app's screens against the in-process backend that
 * `Backend.start()` returns, and then check both what is shown and what landed in its store. Each
 * test signs in through `AccountSteps`, which gives the `phone` object used to click views, menu
 * items and preferences. The `phone.top` calls assert which activity is in front. The Facebook
 * test does not go through the SDK's login screen. It sets the current `AccessToken` itself,
 * copies it into the screen's `facebookManager` and calls `ResultCallback.onCompleted` with a
 * profile object, as Facebook's answers would arrive. Two tests start from the `settings()`
 * helper.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.FeedbackFormActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;
import com.soltator.settings.ConnectToFacebookActivity;
import com.soltator.settings.SettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

import app.callbacks4.ResultCallback;
import app.util2.FacebookPermissions;
import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;

/** The featured users' full list, the feedback form, and Facebook friends found once Facebook is connected. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {

    /**
     * Runs after every test, failed ones included, so `Screens` can end the process the test
     * drove.
     */
    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void featuredUsersTitleOpensAllFeaturedUsers() throws Exception {
        // Later store lookups match user id 1, so they take this sign-in to be that user.
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.click(R.id.fab_add_friends);
        // The "Featured users" title is a row of the find-friends list; `settle()` lets the tap's
        // new activity start before `top` asks for it.
        WineClubSteps.tap(phone.top(FindFriendsActivity.class).findViewById(R.id.recycler_view), "Featured users");
        phone.settle();
        RecommendedFeaturedUsersActivity all = phone.top(RecommendedFeaturedUsersActivity.class);
        Set<String> shown = MainScreens.scrollTexts((RecyclerView) all.findViewById(R.id.recycler_view));
        // The collected texts are the failure message, so a missing name shows what the list did
        // hold.
        assertTrue(shown.toString(), shown.contains("Bruno Keller"));
        assertFalse(shown.contains("Dmitri Volkan"));
    }

    /**
     * Done starts disabled, stays disabled for blank text and is enabled by real text.
     */
    @Test
    public void feedbackFormsDoneWaitsForTextAndSendsIt() throws Exception {
        AccountSteps phone = settings();
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_feedback");
        FeedbackFormActivity form = phone.top(FeedbackFormActivity.class);
        EditText text = form.findViewById(R.id.edtComments);
        MenuItem done = form.doneMenuItem;
        assertFalse(done.isEnabled());
        // Three spaces must not count as text, so the check evidently ignores whitespace.
        text.setText("   ");
        assertFalse(done.isEnabled());
        text.setText("More grapes from Greece, please");
        assertTrue(done.isEnabled());
        // Turned, the form is made anew with the text kept; Done stays on.
        phone.recreate();
        assertTrue(phone.top(FeedbackFormActivity.class).doneMenuItem.isEnabled());
        phone.clickMenuItem(R.id.action_done);
        // After Done the form has closed, and settings is in front again.
        phone.top(SettingsActivity.class);
        // `first` returns the first `feedback` row whose `user_id`, read as a long by `Store.lng`,
        // is 1, which is the signed-in user.
        JsonObject sent = Backend.start().store.first("feedback", f -> Store.lng(f, "user_id") == 1);
        assertEquals("More grapes from Greece, please", sent.get("comment").getAsString());
    }

    @Test
    public void connectingFacebookFollowsFriendsFoundThereWhenAutofollowIsOn() throws Exception {
        AccountSteps phone = settings();
        // Dmitri has connected Facebook too; Bruno (connected) is followed already.
        Backend.start().store.first("users", u -> Store.lng(u, "id") == 4).add("social", JsonParser.parseString("{\"facebook\": \"fb-40004\"}"));
        // Autofollow is written to the app's shared preferences before Facebook is connected, so
        // the connect flow reads it on.
        CoreApplication.instance.getPreferences().edit().putBoolean("prefs_fb_autofollow_friends", true).apply();
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_facebook");
        // Confirms the dialog that the Facebook preference opens. `follow` then starts the
        // activity that settings launched.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ConnectToFacebookActivity connect = Screens.follow(phone.top(SettingsActivity.class), ConnectToFacebookActivity.class);
        // The started component shows that login went to the Facebook SDK's own activity.
        assertEquals("com.facebook.FacebookActivity", Screens.started(connect));

        // Facebook's answers: the login's token, then the Graph "me" profile.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-10001",
                Arrays.asList(FacebookPermissions.READ_PERMISSIONS), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        // The manager keeps its own token field, so it is given the token just made current.
        connect.facebookManager.accessToken = AccessToken.getCurrentAccessToken();
        // The profile id matches the token's user id. The response argument is `null` because only
        // the JSON is used here.
        new ResultCallback(connect.facebookManager, connect).onCompleted(new JSONObject().put("id", "fb-10001").put("first_name", "Alice"), null);
        // Waits for the backend calls that linking and following made.
        Backend.settle();

        assertTrue(connect.isFinishing());
        Store store = Backend.start().store;
        // The Facebook id from the profile is stored in user 1's `social.facebook`.
        assertEquals("fb-10001", store.first("users", u -> Store.lng(u, "id") == 1).getAsJsonObject("social").get("facebook").getAsString());
        // Dmitri's profile is private: the follow waits as a request to him.
        assertTrue(store.where("follow_requests", "user_id", 1L).stream().anyMatch(f -> Store.lng(f, "followed_id") == 4));
        // Dmitri's id is kept as the string "4" in the set of friends not yet followed.
        assertTrue(CoreApplication.instance.getPreferences().getStringSet("pref_non_followed_friends", null).contains("4"));
    }

    /**
     * Signs in, waits for the main screen, then opens settings from its menu.
     */
    private static AccountSteps settings() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        return phone;
    }
}
