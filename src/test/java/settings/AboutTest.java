/*
 * Drives the settings screen through AccountSteps: each test signs in, opens Settings from the
 * main menu through the settings helper, then taps one preference and checks what follows. One
 * test reads the About screen's labels and uses its ghost-mode menu to open another user's profile
 * by id. The other checks that the copy screen asks for the storage-write permission and, once it
 * is granted, leaves both database files in external storage. Screens.endProcess is called after
 * each test.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.soltator.activities.AboutActivity;
import com.soltator.activities.CopyDatabaseToExternalStorageActivity;
import com.soltator.activities.MainActivity;
import com.soltator.profile.UserProfileActivity;
import com.soltator.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import soltator.web.app.R;
import support.AccountSteps;
import support.Screens;

/** The settings' About (version, account, translators, ghost mode for staff) and the copy of the databases. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void aboutShowsVersionAccountAndTranslatorsAndStaffOpenAProfileByGhostMode() throws Exception {
        AccountSteps phone = settings("dmitri@example.com", "vintage1999");
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_about");
        AboutActivity about = phone.top(AboutActivity.class);
        assertEquals("Version 2022.16.1 - API: 9.0.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals("dmitri@example.com", ((TextView) about.findViewById(R.id.footer_user_name)).getText().toString());
        LinearLayout translators = about.findViewById(R.id.translator_placeholder);
        assertEquals("Italian translation volunteers", ((TextView) translators.getChildAt(1)).getText().toString());
        // Staff (ADMIN or GHOST role) get the ghost-mode menu.
        assertTrue(about.onCreateOptionsMenu(new MenuBuilder(about)));

        phone.clickMenuItem(R.id.action_ghost);
        // The ghost-mode dialog asks for a user id; the id typed here, 2, must arrive as the
        // profile's arg_user_id extra.
        AlertDialog ghost = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ghost.findViewById(R.id.input)).setText("2");
        ghost.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
        // The extra is read as a long with 0 as the default, so a profile opened without the id
        // fails the check.
        assertEquals(2L, phone.top(UserProfileActivity.class).getIntent().getLongExtra("arg_user_id", 0));
    }

    @Test
    public void copyTheDatabasesOnceThePermissionIsGranted() throws Exception {
        AccountSteps phone = settings("alice@example.com", "corkscrew1");
        phone.clickPreference(phone.top(SettingsActivity.class).settingsFragment, "pref_copy_database");
        CopyDatabaseToExternalStorageActivity copy = phone.top(CopyDatabaseToExternalStorageActivity.class);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The copy screen must request WRITE_EXTERNAL_STORAGE by itself on opening; only the first
        // entry of the last request is compared.
        assertEquals(permission[0], shadowOf(copy).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is set on the shadow application first, then the result is delivered by hand
        // with request code 1, as the system would after a user's answer.
        shadowOf(copy.getApplication()).grantPermissions(permission);
        copy.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        phone.settle();
        // The settings must be on top again once the copy has run.
        phone.top(SettingsActivity.class);
        // A length above zero shows the file was written with content, not just created;
        // soltator.db and job_manager.db are both checked.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "soltator.db").length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "job_manager.db").length() > 0);
    }

    /**
     * Signs in, waits for the main screen, then opens Settings from its options menu, so every
     * caller starts on SettingsActivity.
     */
    private static AccountSteps settings(String email, String password) throws Exception {
        AccountSteps phone = AccountSteps.signIn(email, password);
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        return phone;
    }
}
