/*
 * Signs in, opens the settings from the main screen's menu and clicks the net promoter preference,
 * then reads back its title, the label at the end of its range and its selected index. The
 * selected index must equal the integer that the app's preferences hold under the same key, which
 * is the user's last score.
 */
package market;

import static org.junit.Assert.assertEquals;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.settings.NetPromoterPreference;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AccountSteps;
import soltator.web.app.R;

/** The net promoter score in the settings: the stand-in's question, its answer range and the user's last score. */
@RunWith(RobolectricTestRunner.class)
public class PromoterScoreTest {

    @Test
    public void settingsShowTheQuestionWithTheUsersLastScore() throws Exception {
        AccountSteps phone = AccountSteps.signIn("bruno@example.com", "decanter22");
        phone.top(MainActivity.class);
        phone.clickMenuItem(R.id.action_settings);
        SettingsFragment2 settings = phone.top(SettingsActivity.class).settingsFragment;
        phone.clickPreference(settings, "pref_net_promoter_score");

        NetPromoterPreference score = settings.findPreference("pref_net_promoter_score");
        assertEquals("How likely are you to recommend the app to a friend?", score.titleView.getText().toString());
        assertEquals("10", score.endValueView.getText().toString());
        // The same score must appear both as the preference's selection and in the stored
        // preferences; -1 is only getInt's default for a missing key, so it cannot match by
        // accident.
        assertEquals(9, score.selectedIndex);
        assertEquals(9, CoreApplication.instance.getPreferences().getInt("pref_net_promoter_score", -1));
    }
}
