/*
 * Checks e-mail sign-up. The backend gets the new user only once the profile step is saved, and
 * bad input is stopped before anything is created. Tests either reach the profile screen through
 * AccountSteps.signUp, or open the account screen from a signed-out intro with openSignUp and
 * refill it with fill between submissions. Screens.endProcess runs after each test.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;

/** Sign-up with e-mail and password, from the intro. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private static CreateNewAccountActivity openSignUp() throws Exception {
        ProductShowcaseActivity intro = Screens.startSignedOut();
        intro.findViewById(R.id.txtIHaveAnAccount).performClick();
        return Screens.follow(intro, CreateNewAccountActivity.class);
    }

    /**
     * Only sets the two fields; the caller submits. This lets one screen be refilled and
     * resubmitted several times within a test.
     */
    private static void fill(Activity screen, String email, String password) {
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_email)).getEditText().setText(email);
        ((TextInputLayoutWithEditText) screen.findViewById(R.id.til_password)).getEditText().setText(password);
    }

    @Test
    public void signUpFromTheIntroCreatesTheAccountAndEndsOnTheMainScreen() throws Exception {
        AccountSteps phone = AccountSteps.signUp("nora.new@example.com", "grenache42");
        NewProfileActivity profile = phone.top(NewProfileActivity.class);
        ((TextView) profile.findViewById(R.id.first_name)).setText("Nora");
        ((TextView) profile.findViewById(R.id.last_name)).setText("Newby");
        phone.click(R.id.save_profile);

        // The user is read back from the backend, so this checks what the profile save sent and
        // not only what the screen showed.
        UserBackend created = Backend.start().findUser("nora.new@example.com");
        assertEquals("Nora", created.getFirst_name());
        assertEquals((long) created.getId(), CoreApplication.getAppUserId());
        phone.top(MainActivity.class);
        // One remaining screen means the intro, account and profile screens were all finished.
        assertEquals(1, phone.size());
    }

    @Test
    public void backFromTheEmailSignUpReturnsToTheSignUpChoices() throws Exception {
        // Reaches the sign-up choices as a guest: get started, try us out, then add friends from
        // the feed.
        AccountSteps phone = AccountSteps.launch();
        phone.click(R.id.ootb_get_started);
        phone.click(R.id.txtTryUsOut);
        // A guest who adds friends is asked to sign up first, and picks e-mail there.
        phone.click(R.id.feed_tab);
        phone.tap(phone.top(MainActivity.class).findViewById(R.id.fab_add_friends));
        phone.tap(phone.top(RegisterActivity.class).findViewById(R.id.emailRegistration_Layout));
        phone.top(CreateNewAccountActivity.class);

        // Back must return to the sign-up choices rather than skip past them.
        phone.back();
        phone.top(RegisterActivity.class);
    }

    @Test
    public void emptyOrInvalidFieldsAreRefusedOnScreen() throws Exception {
        CreateNewAccountActivity signUp = openSignUp();
        // Counts the oauth requests before the bad input, so the equal count below shows that
        // neither the empty address nor the malformed one reached the backend.
        int requestsBefore = Backend.start().requests("oauth").size();

        fill(signUp, "", "grenache42");
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        fill(signUp, "not-an-address", "grenache42");
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        Backend.settle();
        // Only the dialog's presence is checked, so either of the two invalid submissions may have
        // shown it.
        assertNotNull(signUp.getSupportFragmentManager().findFragmentByTag("notificationDialog"));
        assertEquals(requestsBefore, Backend.start().requests("oauth").size());

        // A known address with another password: the address is taken.
        fill(signUp, "alice@example.com", "not-her-password");
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        Backend.settle();
        Screens.animationsEnd();
        assertEquals(signUp.getString(R.string.email_already_registered),
                ((TextView) signUp.findViewById(R.id.txtEmailAlreadyRegistered)).getText().toString());
        // No screen was started, so a taken address keeps the flow on this screen.
        assertNull(Screens.started(signUp));

        // The profile step refuses an empty name.
        fill(signUp, "olga.new@example.com", "grenache42");
        // A fresh address passes the account step. After the empty-name save the user is still
        // absent from the backend, which shows creation waits for a valid profile.
        shadowOf(signUp).clickMenuItem(R.id.action_next);
        Backend.settle();
        NewProfileActivity profile = Screens.follow(signUp, NewProfileActivity.class);
        profile.findViewById(R.id.save_profile).performClick();
        Backend.settle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.first_name_missing).getVisibility());
        assertNull(Backend.start().findUser("olga.new@example.com"));
    }
}
