/*
 * Drives a guest from the first screens to the settings and checks that the Contact support entry
 * opens the chat feed. Each tap acts on the screen the previous step brought to the top. The
 * @After hook ends the simulated process so the next test starts with no screens or session.
 */
package customersupport;

import static org.junit.Assert.assertEquals;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.soltator.activities.MainActivity;
import com.soltator.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.AccountSteps;
import support.Screens;

/** A guest's "Contact support" in the settings starts the support chat, whose stand-in never connects. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void aGuestsContactSupportOpensTheChatWhichStaysNotConnected() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        // These two taps, in this order, reach the main screen as a guest without signing in.
        phone.click(R.id.ootb_get_started);
        phone.click(R.id.txtTryUsOut);
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        SettingsActivity settings = phone.top(SettingsActivity.class);
        // The title is compared with the string resource, not literal text, so the check holds in
        // any locale.
        assertEquals(settings.getString(R.string.contact_support), settings.settingsFragment.findPreference("pref_contact").getTitle());

        phone.clickPreference(settings.settingsFragment, "pref_contact");
        // The chat screen's status label is read as soon as the chat opens; it still says Not
        // connected.
        assertEquals("Not connected", phone.top(ChatFeedActivity.class).status.getText().toString());
    }
}
