/*
 * Covers Facebook, Google and Twitter sign-in. Each test goes up to where the app hands off to the
 * service, checks that hand-off, then supplies the service's answer and follows the app onward.
 * Facebook's answer comes from facebookAnswers, which sets the SDK's current token and calls the
 * profile callback directly. Google's arrives as an activity result and then a call on the sign-in
 * helper's listener. Twitter's comes through TwitterAuthClient.completeAuthorization. Outcomes are
 * checked on the app's user id, its preferences and the requests the test backend recorded.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.activities.RegisterActivity;
import com.soltator.settings.ConnectToTwitterActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.auth.AuthRequests;
import app.callbacks4.ResultCallback;
import app.tasks.RegistrationTask;
import app.util2.FacebookPermissions;
import app.util2.GoogleSignInHelper2;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.ScanSteps;
import support.Screens;

/**
 * Facebook, Google and Twitter sign-in. The sign-in services can't be had: each flow runs up to
 * the service, the test gives the service's answer, and the app goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /**
     * Jumps the intro's pager to index 4 without animation and settles before reading the view of
     * the adapter's item at that index. This way the page is built when its buttons are looked up.
     */
    private static View accountSlide(ProductShowcaseActivity intro) throws Exception {
        ViewPager pager = intro.findViewById(R.id.viewFlipperproductshowcase);
        pager.setCurrentItem(4, false);
        Backend.settle();
        return ((ProductShowcaseAdapter) pager.getAdapter()).getItem(4).getView();
    }

    /** Facebook's answers: the login's access token, then the Graph "me" profile for it. */
    private static void facebookAnswers(BaseFragmentActivity screen, String facebookId, String email) throws Exception {
        // The token carries the app's Facebook application id, the read permissions the app
        // requests, and the given id as user id. Its string is derived from that id: "fb-20002"
        // gives "fb-token-fb-20002".
        AccessToken token = new AccessToken("fb-token-" + facebookId, FacebookSdk.getApplicationId(), facebookId,
                Arrays.asList(FacebookPermissions.READ_PERMISSIONS), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        AccessToken.setCurrentAccessToken(token);
        // What FacebookLoginHelper's login callback does with a successful login before it asks
        // the Graph API for the profile (that request can't reach Facebook here).
        screen.facebookManager.accessToken = AccessToken.getCurrentAccessToken();
        // The profile holds the id, a first name and the address. Handing it to
        // ResultCallback.onCompleted with no response object is what carries the sign-in on.
        JSONObject me = new JSONObject().put("id", facebookId).put("first_name", "Bruno").put("email", email);
        new ResultCallback(screen.facebookManager, screen).onCompleted(me, null);
    }

    @Test
    public void facebookSignInFromTheIntroSignsInTheLinkedAccount() throws Exception {
        ProductShowcaseActivity intro = Screens.startSignedOut();
        accountSlide(intro).findViewById(R.id.continue_with_facebook).performClick();
        // Tapping only starts the Facebook login screen. The check is on the started class name,
        // and the test then answers in that screen's place.
        assertEquals("com.facebook.FacebookActivity", Screens.started(intro));

        facebookAnswers(intro, "fb-20002", "bruno@example.com");
        // Waits until the intro starts its next screen, which must be the main screen.
        Screens.settleUntilStarted(intro);
        assertEquals((long) Backend.start().findUser("bruno@example.com").getId(), CoreApplication.getAppUserId());
        assertEquals(MainActivity.class.getName(), Screens.started(intro));
    }

    @Test
    public void googleSignInFromTheIntroSignsInTheLinkedAccount() throws Exception {
        ProductShowcaseActivity intro = Screens.startSignedOut();
        accountSlide(intro).findViewById(R.id.continue_with_google).performClick();
        // The started intent is kept so that the result can be delivered against that same
        // request.
        Intent signInHub = Screens.last(intro);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signInHub.getComponent().getClassName());

        // Google's sign-in screen answers with the chosen account...
        Intent answer = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("chloe@example.com", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // receiveResult pairs this answer with the intro's request, so the intro's result handling
        // sees RESULT_OK together with the account and a success status.
        shadowOf(intro).receiveResult(signInHub, Activity.RESULT_OK, answer);
        Backend.settle();
        // The address is stored in preferences as soon as the result is handled, before any token
        // arrives.
        assertEquals("chloe@example.com", CoreApplication.instance.getPreferences().getString("googleplus_user_username", null));
        // ...and its token service with a token for the account's Google id.
        GoogleSignInHelper2.getInstance().listener.onGoogleSignIn("google-token", "g-30003");
        Screens.settleUntilStarted(intro);
        assertEquals((long) Backend.start().findUser("chloe@example.com").getId(), CoreApplication.getAppUserId());
        assertEquals(MainActivity.class.getName(), Screens.started(intro));
    }

    @Test
    public void twitterSignInConnectsTwitterToTheAccount() throws Exception {
        // Signs in by e-mail directly through AuthRequests, without any screens, so the Twitter
        // screen opens for an already signed-in user.
        Screens.launch();
        AuthRequests.loginWithEmail("dmitri@example.com", "vintage1999", false);
        ConnectToTwitterActivity connect = Robolectric.buildActivity(ConnectToTwitterActivity.class).setup().get();
        // Setting the screen up must leave at least one Twitter authorization waiting for an
        // answer.
        assertTrue(TwitterAuthClient.pendingCount() > 0);

        // Completing it with a session must store its user name, send a social/twitter request and
        // finish the screen.
        TwitterAuthClient.completeAuthorization(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4004L, "dmitri_tw"));
        Backend.settle();
        assertEquals("dmitri_tw", CoreApplication.instance.getPreferences().getString("twitter_user_name", null));
        assertFalse(Backend.start().requests("social/twitter").isEmpty());
        assertTrue(connect.isFinishing());
    }

    @Test
    public void aGuestSigningInWithFacebookMergesIntoTheFacebookAccount() throws Exception {
        Screens.launch();
        // Runs registration synchronously to create a guest. A positive id confirms there is a
        // guest to merge before Facebook sign-in starts.
        new RegistrationTask(CoreApplication.instance, 1).run();
        long guest = CoreApplication.getAppUserId();
        assertTrue(guest > 0);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.fbRegistration_Layout).performClick();
        assertEquals("com.facebook.FacebookActivity", Screens.started(register));

        facebookAnswers(register, "fb-20002", "bruno@example.com");
        // Waits on the merge dialog itself. Once it shows, the app user is already the Facebook
        // account and no longer the guest.
        Screens.settleUntil(() -> register.getSupportFragmentManager().findFragmentByTag("MergeAccountDialog") != null);
        assertEquals((long) Backend.start().findUser("bruno@example.com").getId(), CoreApplication.getAppUserId());
        assertNotNull(register.getSupportFragmentManager().findFragmentByTag("MergeAccountDialog"));
        // Accepting the dialog must send the merge request. The backend is held in a local
        // variable so that the lambda below can capture it.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        server.BackendServer backend = Backend.start();
        Screens.settleUntil(() -> !backend.requests("users/me/merge").isEmpty());
        assertFalse(Backend.start().requests("users/me/merge").isEmpty());
    }

    @Test
    public void offlineTheSignUpButtonsWorkAgainAfterTheNoInternetNotice() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.click(R.id.ootb_get_started);
        phone.click(R.id.txtTryUsOut);
        // A guest who adds friends is asked to sign up first.
        phone.click(R.id.feed_tab);
        phone.tap(phone.top(MainActivity.class).findViewById(R.id.fab_add_friends));
        RegisterActivity register = phone.top(RegisterActivity.class);
        // Goes offline only after the choices screen is reached, so the guest steps above still
        // had a connection.
        ScanSteps.setOnline(false);

        // While offline, the "already have an account" button shows a toast. The Facebook button
        // then rewrites that same view's text to ask the user to retry online.
        phone.tap(register.findViewById(R.id.already_account));
        assertEquals(register.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
        phone.tap(register.findViewById(R.id.fbRegistration_Layout));
        assertEquals(register.getString(R.string.try_again_when_you_are_online),
                ((TextView) register.findViewById(R.id.already_account)).getText().toString());
        // All three buttons must still be enabled after both notices, so an offline tap does not
        // leave them disabled.
        for (int button : new int[]{R.id.emailRegistration_Layout, R.id.googleRegistration_Layout, R.id.already_account}) {
            assertTrue(register.findViewById(button).isEnabled());
        }
    }
}
