/*
 * Drives the sign-in screens in a Robolectric-run app and checks each outcome against the test
 * backend and the app's session. Each test launches the app through AccountSteps, moves on by
 * tapping, then asserts on the signed-in user id, the screen on top or the error label's text. The
 * two private helpers share the steps of reaching the sign-in screen and submitting an address and
 * password. The link test builds its URL from whatever the backend's store holds, so it needs at
 * least one stored sign-in link whose user exists.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;

/**
 * Sign-in with e-mail and password (from the intro's "I have an account", and the start screen's
 * sign-in), and with a sign-in link from an e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs after every test, failed ones included, so each test's launch comes after the previous
     * test's teardown.
     */
    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /**
     * Launches the app and taps the start screen's sign-in button, then returns the sign-in screen
     * that the tap should have put on top.
     */
    private static SignInActivity openSignIn() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.click(R.id.ootb_sign_in);
        return phone.top(SignInActivity.class);
    }

    /**
     * Only types and submits, through the action-bar menu item rather than a button. It then
     * settles the backend and ends animations, so the error label or the next screen is in place
     * before the caller asserts.
     */
    private static void signIn(SignInActivity screen, String email, String password) throws Exception {
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_password)).getEditText().setText(password);
        shadowOf(screen).clickMenuItem(R.id.action_signin);
        Backend.settle();
        Screens.animationsEnd();
    }

    @Test
    public void signInFromTheIntroEndsOnTheMainScreen() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.click(R.id.ootb_get_started);
        phone.click(R.id.txtIHaveAnAccount);
        CreateNewAccountActivity account = phone.top(CreateNewAccountActivity.class);
        ((TextInputLayoutWithEditText) account.findViewById(R.id.til_email)).getEditText().setText("alice@example.com");
        ((TextInputLayoutWithEditText) account.findViewById(R.id.til_password)).getEditText().setText("corkscrew1");
        shadowOf(account).clickMenuItem(R.id.action_next);
        phone.settle();

        // The cast unboxes the backend's id so that both sides are primitive longs and
        // assertEquals(long, long) is the overload chosen.
        assertEquals((long) Backend.start().findUser("alice@example.com").getId(), CoreApplication.getAppUserId());
        phone.top(MainActivity.class);
        // A stack of exactly one screen means the intro and account screens were finished, not
        // left underneath the main screen.
        assertEquals(1, phone.size());
    }

    @Test
    public void wrongPasswordOrUnknownAddressShowsTheError() throws Exception {
        SignInActivity signIn = openSignIn();
        TextView error = signIn.findViewById(R.id.txtEmailOrPasswordWasIncorrect);

        // Both failures write to the same label. A wrong password for a known address comes first,
        // then an unknown address, so the second check also shows that the label's text is
        // replaced.
        signIn(signIn, "alice@example.com", "corkscrew2");
        assertEquals(signIn.getString(R.string.the_password_is_not_correct), error.getText().toString());
        signIn(signIn, "nobody@example.com", "corkscrew1");
        assertEquals(signIn.getString(R.string.email_does_not_exist), error.getText().toString());
        // Neither attempt creates a session, and the sign-in screen stays open for another try.
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aSignInLinkSignsItsUserInOnceThenSaysItIsNoLongerValid() throws Exception {
        // Takes the first stored link and its user, then rebuilds the URL a mail would carry from
        // that user's address and token. get(0) throws if the store is empty.
        JsonObject held = Backend.start().store.all("magic_links").get(0);
        long user = held.get("user_id").getAsLong();
        Uri link = Uri.parse("https://www.examplewine.example/magic_link").buildUpon()
                .appendQueryParameter("email", Backend.start().store.get("users", user).get("email").getAsString())
                .appendQueryParameter("token", held.get("token").getAsString()).build();

        // The link goes in as a browsable VIEW intent, which is how the app receives it.
        AccountSteps phone = AccountSteps.open(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(user, CoreApplication.getAppUserId());
        // The session is an e-mail sign-in's: the account's country (France, a shop market) brings
        // its announcement and picks the first page, and her wines are downloaded (the seed: two
        // rated, one in the cellar).
        phone.top(com.soltator.activities.AnnouncementsActivity.class);
        // Leaving the announcement uncovers the main screen beneath it.
        phone.back();
        MainActivity main = phone.top(MainActivity.class);
        assertEquals("For you", main.getSupportActionBar().getTitle().toString());
        phone.click(R.id.my_profile_tab);
        assertEquals("2", ((TextView) main.findViewById(R.id.my_wines_count)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.ratings_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.cellar_count)).getText().toString());

        // The same URL opened a second time must end on the failure message, because the token was
        // used up by the first sign-in.
        MagicLinkActivity again = AccountSteps.open(new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE))
                .top(MagicLinkActivity.class);
        assertEquals(again.getString(R.string.magic_link_failed), again.messageView.getText().toString());
    }
}
