/*
 * Robolectric tests of the account settings. Each test registers a fresh account on the test
 * backend through the app's REST interface, signs in with AuthRequests, and then drives the
 * settings screen opened from the main menu. The assertions check both sides: backend state
 * through Backend.start() (users, recorded requests) and app state (session, preferences, the
 * activity stack held by AccountSteps).
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.ChangeEmailActivity;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.OOTB;
import com.soltator.activities.SignInActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.TextInputLayoutWithEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.auth.AuthRequests;
import app.network2.ApiProvider;
import session.SessionManager;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.MainScreens;
import support.Screens;

/** The account's settings screens: change e-mail and password, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Screens.endProcess runs after every test, whether it passed or failed.
     */
    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /** A new account of the test's own (these tests change it), signed in the way the app signs in. */
    private static void signInAsNewUser(String email, String password) throws Exception {
        // Screens.launch comes first; the registration request and the login then go through the
        // app's own ApiProvider and AuthRequests.
        Screens.launch();
        Map<Object, Object> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("password", password);
        fields.put("first_name", "Eve");
        // Registration must succeed, otherwise the test stops here before any screen step.
        assertTrue(ApiProvider.getInstance().getRestInterface().createUnregisteredUser(fields).execute().isSuccessful());
        AuthRequests.loginWithEmail(email, password, false);
        assertTrue(SessionManager.isLoggedIn());
    }

    /** The app started by the signed-in user, opened on its settings from the main screen's menu. */
    private static AccountSteps openSettings() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        return phone;
    }

    private static SettingsFragment2 settings(AccountSteps phone) {
        // The fragment is read from the settingsFragment field of the SettingsActivity that must
        // be on top.
        return phone.top(SettingsActivity.class).settingsFragment;
    }

    /**
     * Both fields use the same inner id edtPassword, so each one is looked up inside its own
     * container first.
     */
    private static void setPasswords(ChangePasswordActivity screen, String password, String repeated) {
        ((EditText) screen.findViewById(R.id.password_container).findViewById(R.id.edtPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.repeat_password_container).findViewById(R.id.edtPassword)).setText(repeated);
    }

    @Test
    public void changeEmailInTheSettingsReachesTheStandInAndShowsTheNewAddress() throws Exception {
        signInAsNewUser("eve.change@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_change_email");
        ChangeEmailActivity screen = phone.top(ChangeEmailActivity.class);
        ((EditText) screen.findViewById(R.id.edtUserEmail)).setText("eve.changed@example.com");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        // The toast is checked right after done and before settle, while the update is still
        // pending.
        assertEquals(screen.getString(R.string.updating_email), ShadowToast.getTextOfLatestToast());
        phone.settle();
        phone.back();

        // The new address exists and the old one is gone, which shows the address was replaced
        // rather than a second user added.
        assertNotNull(Backend.start().findUser("eve.changed@example.com"));
        assertNull(Backend.start().findUser("eve.change@example.com"));
        // Back on the settings, the sign-out entry's summary shows the new address.
        assertEquals(screen.getString(R.string.signed_in_as, "eve.changed@example.com"),
                settings(phone).findPreference("pref_signout").getSummary().toString());
    }

    @Test
    public void changePasswordInTheSettingsReachesTheStandInAndGoesBackToTheMainScreen() throws Exception {
        signInAsNewUser("eve.password@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_change_password");
        setPasswords(phone.top(ChangePasswordActivity.class), "syrah4567", "syrah4567");
        phone.clickMenuItem(R.id.action_done);

        // The change is checked by logging in directly: the new password works and the old one
        // fails.
        assertTrue(AuthRequests.requestPasswordLogin("eve.password@example.com", "syrah4567").isSuccessful());
        assertFalse(AuthRequests.requestPasswordLogin("eve.password@example.com", "merlot123").isSuccessful());
        phone.top(MainActivity.class);
        // A single activity left means the password screen closed back to the main screen.
        assertEquals(1, phone.size());
    }

    @Test
    public void countryInTheSettingsListsTheCountriesToChooseFrom() throws Exception {
        signInAsNewUser("eve.country@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_key_country");
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists one row for each country in the backend's store.
        assertEquals(Backend.start().store.all("countries").size(), countries.getCount());
        // The position of "France" is taken from the preference's entries and clicked in the
        // dialog, which relies on both using the same order. If France is the fifth entry,
        // position 4 is clicked.
        int france = java.util.Arrays.asList(((ListPreference) settings(phone).findPreference("pref_key_country")).getEntries()).indexOf("France");
        countries.performItemClick(countries.getChildAt(france), france, france);
        phone.settle();
        // The choice is stored under the preference key as the code "fr".
        assertEquals("fr", CoreApplication.instance.getPreferences().getString("pref_key_country", null));
    }

    @Test
    public void signOutInTheSettingsClearsTheSessionAndOpensTheSignIn() throws Exception {
        signInAsNewUser("eve.logout@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_signout");
        phone.top(LogoutActivity.class);
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();

        assertFalse(SessionManager.isLoggedIn());
        assertNull(ApiProvider.getAuthToken());
        // At least one logout request reached the backend.
        assertFalse(Backend.start().requests("oauth/logout").isEmpty());
        // The signed-out start screen, with its sign-in on top.
        phone.top(SignInActivity.class);
        // Two activities are expected: the signed-out start screen and the sign-in above it.
        assertEquals(2, phone.size());

        // Signed in again, the taste-profile search still finds the bundled style and grape.
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_email)).getEditText().setText("eve.logout@example.com");
        ((TextInputLayoutWithEditText) phone.top().findViewById(R.id.til_password)).getEditText().setText("merlot123");
        // Signing in through the form must lead back to the main screen.
        phone.clickMenuItem(R.id.action_signin);
        phone.top(MainActivity.class);
        TasteProfileSearchActivity search = Screens.show(Robolectric.buildActivity(TasteProfileSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchActivity.class)));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery("pinot", false);
        // The wait ends only when exactly two results are listed.
        Screens.settleUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.animationsEnd();
        // containsAll checks both names without regard to order.
        assertTrue(MainScreens.texts(list).containsAll(Arrays.asList("Coastal Pinot Noir", "Pinot Noir")));
    }

    @Test
    public void deleteAccountInTheSettingsStepByStepRemovesTheAccountAndSignsOut() throws Exception {
        signInAsNewUser("eve.delete@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_delete_account");
        phone.top(DeleteAccountActivity.class);
        // The first positive button passes the opening dialog, which leads to the step that asks
        // for the typed confirmation.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();

        phone.top(DeleteAccountActivity.class);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("DELETE");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The account is checked right after the confirmed click and before settle, so the removal
        // has already reached the backend by then.
        assertNull(Backend.start().findUser("eve.delete@example.com"));
        phone.settle();

        phone.top(DeleteAccountActivity.class);
        // The last positive button ends the flow: the session is cleared and the out-of-the-box
        // screen stays alone on the stack.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        assertFalse(SessionManager.isLoggedIn());
        phone.top(OOTB.class);
        assertEquals(1, phone.size());
    }

    @Test
    public void mistypedConfirmationOrBadInputChangesNothing() throws Exception {
        signInAsNewUser("eve.careful@example.com", "merlot123");
        AccountSteps phone = openSettings();
        phone.clickPreference(settings(phone), "pref_delete_account");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("DELTE");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        // The mismatch moves the delete screen to its error step, and the account remains.
        assertEquals(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, phone.top(DeleteAccountActivity.class).step);
        assertNotNull(Backend.start().findUser("eve.careful@example.com"));
        // The next two buttons close the delete flow so that the settings are on top again for the
        // checks that follow.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        phone.settle();

        phone.clickPreference(settings(phone), "pref_change_email");
        ((EditText) phone.top().findViewById(R.id.edtUserEmail)).setText("not-an-address");
        phone.clickMenuItem(R.id.action_done);
        assertNotNull(Backend.start().findUser("eve.careful@example.com"));
        phone.back();

        phone.clickPreference(settings(phone), "pref_change_password");
        ChangePasswordActivity password = phone.top(ChangePasswordActivity.class);
        // The two passwords differ only in their last digit.
        setPasswords(password, "syrah4567", "syrah4568");
        shadowOf(password).clickMenuItem(R.id.action_done);
        Screens.animationsEnd();
        // The mismatch message is read only after animations end.
        assertEquals(password.getString(R.string.change_password_not_matching),
                ((TextView) password.findViewById(R.id.txtPasswordFailure)).getText().toString());
        phone.settle();
        // The old password still logs in, so no change reached the backend.
        assertTrue(AuthRequests.requestPasswordLogin("eve.careful@example.com", "merlot123").isSuccessful());
    }
}
