/*
 * Signs in, opens the tracking overview from the main menu and finds the switch inside the action
 * view of an options-menu item. The switch starts off, and one click turns it on. Back on the main
 * screen, opening Settings from the menu makes the event that must be logged. The overview is then
 * opened again, and its list, read through MainScreens.scrollTexts, must contain the settings
 * button's event name.
 */
package settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.TrackingOverviewActivity;
import com.soltator.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.Analytics;
import soltator.web.app.R;
import support.AccountSteps;
import support.MainScreens;
import support.Screens;

/** The tracking overview from the main menu: its switch turns the log on, and the events tracked then show in it. */
@RunWith(RobolectricTestRunner.class)
public class TrackingOverviewTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void theSwitchTurnsTheLogOnAndTheNextEventsShow() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_tracking_overview);
        // The switch sits in a menu item's action view, not in the activity layout, so it is
        // reached through the shadow's options menu.
        SwitchCompat tracking = shadowOf(phone.top(TrackingOverviewActivity.class)).getOptionsMenu()
                .findItem(R.id.action_toggle_tracking).getActionView().findViewById(R.id.tracking_toggle_switch);
        assertFalse(tracking.isChecked());
        tracking.performClick();
        phone.back();

        // The settings menu click comes after the switch is on, so its event is the one looked for
        // in the log.
        phone.clickMenuItem(R.id.action_settings);
        phone.top(SettingsActivity.class);
        phone.back();
        phone.clickMenuItem(R.id.action_tracking_overview);
        RecyclerView log = phone.top(TrackingOverviewActivity.class).findViewById(R.id.override_tweaks_recyclerview);
        // The check matches on the event's eventName, the text the log list shows.
        assertTrue(MainScreens.scrollTexts(log).contains(Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS.eventName));
    }
}
