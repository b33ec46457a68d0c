/*
 * Checks the settings' profile and app preferences against the device preferences and the backend
 * store. Each test makes a new user with WineSteps, launches the app and opens Settings through
 * openSettings. Then edit and choose work on the latest AlertDialog that a preference tap opened.
 * edit types text and optionally confirms, settling the backend so stored values can be read.
 * choose clicks a list row by position and waits for animations and settling before the caller
 * reads the applied state.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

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

/**
 * The profile's texts in the settings (each edit dialog keeps to its length, stores the text and
 * sends it), its privacy, and the app's dark mode and start page.
 */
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

        // A fresh char array holds 120 zero chars; replacing each with 'b' gives a text longer
        // than both limits checked below, 100 for the bio and 50 for the first name.
        String longText = new String(new char[120]).replace('\0', 'b');
        phone.clickPreference(settings, "pref_key_bio");
        edit(longText, true);
        // A name may not be blank: OK is off for an empty one.
        phone.clickPreference(settings, "pref_key_first_name");
        // Two spaces count as blank; edit is called without OK, so the dialog stays open for the
        // button check and is dismissed by hand.
        AlertDialog dialog = edit("  ", false);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.dismiss();
        phone.clickPreference(settings, "pref_key_first_name");
        // Same length of 120, but with 'n', so the stored name can be told apart from the stored
        // bio.
        edit(longText.replace('b', 'n'), true);
        phone.settle();

        // The text is cut to its limit: of 120 chars typed, 100 are kept for the bio and 50 for
        // the first name.
        assertEquals(100, CoreApplication.instance.getPreferences().getString("pref_key_bio", "").length());
        assertEquals(50, CoreApplication.instance.getPreferences().getString("pref_key_first_name", "").length());
        // The users row for the new user's id must hold the same prefixes, so the cut happens
        // before the text is sent.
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
        // Opening the privacy screen retitles the top activity with the privacy string; going back
        // must restore the settings title.
        assertEquals(settings.getString(R.string.privacy), phone.top().getTitle().toString());
        phone.clickPreference(settings, "pref_key_activity_visibility_none");
        // The choice is stored as the UserVisibility ordinal; the default of -1 makes a missing
        // key fail.
        assertEquals(UserVisibility.none.ordinal(), CoreApplication.instance.getPreferences().getInt("pref_key_activity_visibility", -1));
        assertTrue(settings.visibilityNonePref.isChecked());
        // Exactly one of the three choices is checked.
        assertFalse(settings.visibilityAllPref.isChecked() || settings.visibilityAuthorizedPref.isChecked());
        phone.back();
        assertEquals(settings.getString(R.string.settings), phone.top().getTitle().toString());
    }

    @Test
    public void eachDarkModeChoiceAppliesItsNightMode() throws Exception {
        WineSteps.newUser();
        AccountSteps phone = openSettings();
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        // The entries: Follow system, Dark, Light.
        int[] entries = {1, 2, 0};
        // modes and entries match by index: entry 1 (Dark) gives MODE_NIGHT_YES, entry 2 (Light)
        // gives MODE_NIGHT_NO, and entry 0 (Follow system) gives MODE_NIGHT_FOLLOW_SYSTEM.
        for (int i = 0; i < modes.length; i++) {
            choose(phone, "pref_key_dark_mode", entries[i]);
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
            // The settings must be on top again after each choice, because the next pass taps the
            // preference from there.
            phone.top(SettingsActivity.class);
        }
        // Dark is picked once more so that the top activity's own configuration is checked, not
        // only the default mode; the mask keeps just the night bits of uiMode.
        choose(phone, "pref_key_dark_mode", 1);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                phone.top().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void theAppStartsInThePageChosen() throws Exception {
        WineSteps.newUser();
        AccountSteps phone = openSettings();
        // "My profile", the fourth entry.
        choose(phone, "pref_key_app_starts_in", 3);
        // Started again from the launcher.
        MainActivity main = AccountSteps.launch().top(MainActivity.class);
        // 14: the profile page showing (getSource).
        assertEquals(14, main.getSource());
    }

    /** Taps a list entry of the settings and picks the entry at {@code index} in its dialog. */
    private static void choose(AccountSteps phone, String key, int index) throws Exception {
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, key);
        // Each preference tap opens a fresh dialog, so the latest one is the list just opened.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick gets the row view, its position, and the same index as the id.
        entries.performItemClick(entries.getChildAt(index), index, index);
        Screens.animationsEnd();
        phone.settle();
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
            // Backend.settle runs only after OK, so the sent change is in the store before the
            // caller reads it.
            Backend.settle();
        }
        return dialog;
    }
}
