package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.activities.MainActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;
import support.WineSteps;

/** The profile's texts in the settings: each edit dialog keeps to its length, stores the text and sends it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void theBioAndNameDialogsKeepToTheirLengthsAndTheChangesReachTheStandIn() throws Exception {
        long user = WineSteps.newUser();
        AccountSteps phone = openSettings();
        SettingsFragment2 settings = phone.top(SettingsActivity.class).settingsFragment;

        String longText = new String(new char[120]).replace('\0', 'b');
        phone.clickPreference(settings, "pref_key_bio");
        edit(longText, true);
        // A name may not be blank: OK is off for an empty one.
        phone.clickPreference(settings, "pref_key_first_name");
        AlertDialog dialog = edit("  ", false);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.dismiss();
        phone.clickPreference(settings, "pref_key_first_name");
        edit(longText.replace('b', 'n'), true);
        phone.settle();

        assertEquals(100, CoreApplication.instance.getPreferences().getString("pref_key_bio", "").length());
        assertEquals(50, CoreApplication.instance.getPreferences().getString("pref_key_first_name", "").length());
        JsonObject stored = Backend.start().store.get("users", user);
        assertEquals(longText.substring(0, 100), stored.get("bio").getAsString());
        assertEquals(longText.replace('b', 'n').substring(0, 50), stored.get("first_name").getAsString());
    }

    @Test
    public void privacyIsOneChoiceOfThreeKeptOnTheDevice() throws Exception {
        WineSteps.newUser();
        AccountSteps phone = openSettings();
        SettingsFragment2 settings = phone.top(SettingsActivity.class).settingsFragment;
        phone.clickPreference(settings, "pref_key_activity_visibility_screen");
        assertEquals(settings.getString(R.string.privacy), phone.top().getTitle().toString());
        phone.clickPreference(settings, "pref_key_activity_visibility_none");
        assertEquals(UserVisibility.none.ordinal(), CoreApplication.instance.getPreferences().getInt("pref_key_activity_visibility", -1));
        assertTrue(settings.visibilityNonePref.isChecked());
        assertFalse(settings.visibilityAllPref.isChecked() || settings.visibilityAuthorizedPref.isChecked());
        phone.back();
        assertEquals(settings.getString(R.string.settings), phone.top().getTitle().toString());
    }

    private static AccountSteps openSettings() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        return phone;
    }

    /** Types into the open edit dialog, and presses OK when asked. */
    private static AlertDialog edit(String text, boolean ok) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        if (ok) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Backend.settle();
        }
        return dialog;
    }
}
