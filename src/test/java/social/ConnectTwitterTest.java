/*
 * Runs connect and then disconnect in one test. Both go through openTwitter: tap the Twitter
 * preference, confirm its dialog, settle. Connecting is completed by handing TwitterAuthClient a
 * session with user id 1001. After that the settings are back on top, and user 1's social object
 * in the backend holds that id as a string. A second pass reaches the same screen, whose positive
 * button disconnects: the twitter key leaves the social object and the stored twitter user name is
 * cleared.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.settings.ConnectToTwitterActivity;
import com.soltator.settings.SettingsActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;

/** The Twitter entry of the settings: connecting the account (the sign-in stand-in's result set here), then disconnecting it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTwitterTest {

    @Test
    public void twitterIsConnectedThenDisconnectedFromTheSettings() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        openTwitter(phone);
        phone.top(ConnectToTwitterActivity.class);
        // The session is handed over while ConnectToTwitterActivity is on top, and settle then
        // lets the connection finish.
        TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 1001L, "alice_tw"));
        phone.settle();
        assertEquals(SettingsActivity.class, phone.top().getClass());
        assertEquals("1001", social().get("twitter").getAsString());

        openTwitter(phone);
        phone.top(ConnectToTwitterActivity.class);
        // Once connected, the screen asks before disconnecting, and BUTTON_POSITIVE confirms.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        assertEquals(SettingsActivity.class, phone.top().getClass());
        assertFalse(social().has("twitter"));
        // A null default makes the check fail if any name, even an empty one, is left in the
        // preferences.
        assertNull(CoreApplication.instance.getPreferences().getString("twitter_user_name", null));
    }

    private static void openTwitter(AccountSteps phone) throws Exception {
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_twitter");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
    }

    private static JsonObject social() throws Exception {
        // User 1 is the signed-in account; a missing social object is returned as an empty one, so
        // callers can use has or get without a null check.
        JsonObject alice = Backend.start().store.first("users", u -> Store.lng(u, "id") == 1);
        return alice.has("social") ? alice.getAsJsonObject("social") : new JsonObject();
    }
}
