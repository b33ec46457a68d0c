/*
 * Gives a stored price row the type "xdo", rates a wine as a new user, opens that wine's page and
 * waits for the temperature-control badge to become visible. Tapping the badge's title text must
 * open the info sheet, found by its fragment tag, and the sheet must show the explanatory message.
 */
package market;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.marketsection.dialogfragments.TemperatureControlInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineClubSteps;
import support.WineSteps;

/** A wine sold in the app by a merchant that ships temperature-controlled shows it; the badge explains it. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureControlTest {

    @After
    public void endProcess() {
        // Ends the process so the edited price row and the new user do not outlast this test.
        Screens.endProcess();
    }

    @Test
    public void temperatureControlledMerchantShowsTheBadgeAndItsSheet() throws Exception {
        WineSteps.newUser();
        // The price row is edited before the wine is rated and its page opened, so the page loads
        // the changed row.
        Backend.start().store.get("prices", 2).addProperty("type", "xdo");
        WineSteps.rateElsewhere(102, 4f, "Cassis.");
        VintageDetailsActivity page = WineSteps.openMyRatedWine("Quillfeather Ridge Cabernet 2019");
        View badge = page.findViewById(R.id.vintage_temperature_control);
        // The badge is shown asynchronously, so the test waits for it before tapping.
        Screens.settleUntil(() -> badge.getVisibility() == View.VISIBLE);

        WineSteps.tap(page.findViewById(R.id.vintage_scroll_view), page.getString(R.string.temperature_control_title));
        // The sheet is looked up by the tag "temperature_control"; the cast fails if some other
        // fragment holds that tag.
        TemperatureControlInfoFragment sheet = (TemperatureControlInfoFragment) page.getSupportFragmentManager().findFragmentByTag("temperature_control");
        assertTrue(sheet.getDialog().isShowing());
        // The message is searched inside the sheet's own window, not the wine page's.
        assertNotNull(WineClubSteps.find(sheet.getDialog().getWindow().getDecorView(), page.getString(R.string.temperature_control_message)));
    }
}
