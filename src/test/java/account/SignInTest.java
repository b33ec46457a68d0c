package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;
import soltator.web.app.R;
import support.Backend;
import support.Screens;

/** Sign-in with e-mail and password, from the "why not register" screen that asks a guest to sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private static SignInActivity openSignIn() throws Exception {
        Screens.launch();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.already_account).performClick();
        return Screens.follow(register, SignInActivity.class);
    }

    private static void signIn(SignInActivity screen, String email, String password) throws Exception {
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_password)).getEditText().setText(password);
        shadowOf(screen).clickMenuItem(R.id.action_signin);
        Backend.settle();
        Screens.animationsEnd();
    }

    @Test
    public void rightPasswordSignsIn() throws Exception {
        SignInActivity signIn = openSignIn();
        signIn(signIn, "alice@example.com", "corkscrew1");
        assertTrue(SessionManager.isLoggedIn());
        assertEquals((long) Backend.start().findUser("alice@example.com").getId(), CoreApplication.getAppUserId());
        assertEquals("alice@example.com", CoreApplication.instance.getPreferences().getString("prefs_email", null));
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void wrongPasswordOrUnknownAddressShowsTheError() throws Exception {
        SignInActivity signIn = openSignIn();
        TextView error = signIn.findViewById(R.id.txtEmailOrPasswordWasIncorrect);

        signIn(signIn, "alice@example.com", "corkscrew2");
        assertEquals(signIn.getString(R.string.the_password_is_not_correct), error.getText().toString());
        signIn(signIn, "nobody@example.com", "corkscrew1");
        assertEquals(signIn.getString(R.string.email_does_not_exist), error.getText().toString());
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(signIn.isFinishing());
    }
}
