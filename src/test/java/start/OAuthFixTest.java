/*
 * Each test signs Alice in, opens the remote config's check window around the current time and
 * launches the app again through askedAtTheNextStart, which checks that the splash screen flagged
 * the check and shows the titled dialog. The test then answers that dialog through Screens and
 * follows the screens with the shared phone field. The window keys are written straight into the
 * activated config map, so they must be removed after each test.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import remoteconfig.RemoteConfig;
import soltator.web.app.R;
import support.AccountSteps;
import support.Screens;

/**
 * The start's one-time sign-in repair, inside the remote config's window: the splash screen asks a
 * signed-in user to sign in again (the recovery screen) or, after a warning, goes on as is.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthFixTest {

    /**
     * Without removing both window keys, the open window would stay in the shared RemoteConfig
     * instance and a later test's start would be asked as well.
     */
    @After
    public void endProcess() {
        RemoteConfig.getInstance().activated.remove("oauth_fix_check_time_from");
        RemoteConfig.getInstance().activated.remove("oauth_fix_check_time_to");
        Screens.endProcess();
    }

    @Test
    public void signingInAgainOpensTheRecoveryScreenWithTheUsersEmail() throws Exception {
        AlertDialog dialog = askedAtTheNextStart();
        assertEquals(dialog.getContext().getString(R.string.oauth_fix_message, "alice@example.com"),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        assertEquals("alice@example.com", phone.top(SignInRecoveryActivity.class).getIntent().getStringExtra("recovered_email"));
        // The default of true makes the test fail if the flag was never written, so only a stored
        // false passes.
        assertFalse(CoreApplication.instance.getPreferences().getBoolean("check_oauth_chaos_registered", true));
    }

    @Test
    public void sayingNoWarnsThenGoesOnToTheMainScreenAndIsNotAskedAgain() throws Exception {
        askedAtTheNextStart();
        Screens.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        phone.settle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(warning.getContext().getString(R.string.continue_warning),
                ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());

        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        phone.settle();
        phone.top(MainActivity.class);
        // The window keys are still set at this point, so a second launch that lands straight on
        // the main screen shows that the answer was kept rather than the window having closed.
        phone = AccountSteps.launch();
        phone.top(MainActivity.class);
    }

    /**
     * Set by askedAtTheNextStart to the relaunched app and replaced again by the second launch in
     * the declining test, so clicks and top checks follow the latest launch.
     */
    private AccountSteps phone;

    /** Alice is signed in; the window opens around now; the app starts again. */
    private AlertDialog askedAtTheNextStart() throws Exception {
        AccountSteps.signIn("alice@example.com", "corkscrew1").top(MainActivity.class);
        // The window bounds are whole seconds: with now = 10000 the window runs from 6400 to
        // 13600, so the start falls inside it.
        long now = System.currentTimeMillis() / 1000;
        RemoteConfig.getInstance().activated.put("oauth_fix_check_time_from", String.valueOf(now - 3600));
        RemoteConfig.getInstance().activated.put("oauth_fix_check_time_to", String.valueOf(now + 3600));
        phone = AccountSteps.launch();
        // Checked before the dialog so a failure tells apart a start that skipped the check from a
        // dialog that did not show.
        assertTrue(phone.top(SplashActivity.class).checkOauthRegistered);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.oauth_fix_title),
                ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }
}
