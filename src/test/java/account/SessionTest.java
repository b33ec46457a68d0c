/*
 * Session tests. The first seeds preferences with a signed-out registered address and checks that
 * the splash screen recovers that user's session. The others open the verify screen after a social
 * registration, submit credentials, and then check how the merge step copes with an expired token,
 * a revoked token and a wrong password.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.VerifyAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network2.ApiProvider;
import app.tasks.RegistrationTask;
import session.SessionManager;
import soltator.web.app.R;
import support.Backend;
import support.Screens;

/** Keeping a user signed in: session recovery at start, token refresh when the stand-in asks for a new token. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void startRecoversTheSessionOfARegisteredUserWhoWasSignedOut() throws Exception {
        Screens.launch();
        // Left by an earlier version of the app: a registered user's address, signed out, to check once.
        CoreApplication.instance.getPreferences().edit().putBoolean("check_oauth_chaos_registered", true)
                .putString("prefs_email", "chloe@example.com").apply();
        // setup() takes the splash activity through its create, start and resume callbacks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The recovered user is reloaded in the background (OauthFirstUpdater) while startup goes on.
        Screens.settleUntil(SessionManager::isLoggedIn);

        assertNotNull(ApiProvider.getAuthToken());
        assertTrue(SessionManager.isLoggedIn());
        // The app's user id must equal the backend id of the seeded address.
        assertEquals((long) Backend.start().findUser("chloe@example.com").getId(), CoreApplication.getAppUserId());
        // The lookup defaults to true, so false here means the flag was actually stored as false.
        assertFalse(CoreApplication.instance.getPreferences().getBoolean("check_oauth_chaos_registered", true));
        assertTrue(splash.startupDone);
        assertNotNull(Screens.started(splash));
    }

    private static VerifyAccountActivity verifyAfterFacebook() throws Exception {
        Screens.launch();
        // The registration task is run directly on the calling thread before the verify screen
        // opens.
        new RegistrationTask(CoreApplication.instance, 1).run();
        return Robolectric.buildActivity(VerifyAccountActivity.class,
                new Intent().putExtra("mergeFromFacebook", true)).setup().get();
    }

    private static void submit(VerifyAccountActivity verify, String email, String password) throws Exception {
        ((EditText) verify.findViewById(R.id.Email_EditText)).setText(email);
        ((EditText) verify.findViewById(R.id.Password_EditText)).setText(password);
        shadowOf(verify).clickMenuItem(R.id.action_next);
        // The wait ends on either outcome: the merge dialog for accepted credentials, or the
        // forgot-password message for rejected ones.
        Screens.settleUntil(() -> verify.getSupportFragmentManager().findFragmentByTag("MergeAccountDialog") != null
                || verify.findViewById(R.id.ForgotPassword_Message_TextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheUserStaysSignedIn() throws Exception {
        VerifyAccountActivity verify = verifyAfterFacebook();
        submit(verify, "alice@example.com", "corkscrew1");
        assertNotNull(verify.getSupportFragmentManager().findFragmentByTag("MergeAccountDialog"));

        String expired = ApiProvider.getAuthToken();
        // The current token is expired on the backend before the merge is confirmed, so the merge
        // starts with an expired token.
        Backend.start().expireAccessToken(expired);
        server.BackendServer backend = Backend.start();
        // Merge requests are counted first, so that the wait below can detect the new one.
        int merges = backend.requests("users/me/merge").size();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The refreshed sign-in ends with the merge request of the verify screen.
        Screens.settleUntil(() -> backend.requests("users/me/merge").size() > merges);

        // A different token shows that a refresh happened.
        assertNotEquals(expired, ApiProvider.getAuthToken());
        // The refreshed token must be accepted by an authenticated call.
        assertTrue(ApiProvider.getInstance().getRestInterface().getUser(null).execute().isSuccessful());
        assertEquals((long) Backend.start().findUser("alice@example.com").getId(), CoreApplication.getAppUserId());
    }

    @Test
    public void refusedRefreshOrWrongPasswordShowsTheSignInError() throws Exception {
        VerifyAccountActivity verify = verifyAfterFacebook();
        submit(verify, "alice@example.com", "wrong-password");
        // A wrong password shows the forgot-password message.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ForgotPassword_Message_TextView).getVisibility());

        submit(verify, "alice@example.com", "corkscrew1");
        // The session's tokens are revoked on the backend (the app's own "expire tokens" call).
        ApiProvider.getInstance().getRestInterface()
                .expireToken(ApiProvider.getAuthToken(), ApiProvider.session.getRefreshToken()).execute();
        // With both tokens revoked, confirming the merge leaves the sign-in layout and its error
        // visible; both are checked straight after the click, with no settle.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.Login_RelativeLayout).getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ForgotPassword_Message_TextView).getVisibility());
    }
}
