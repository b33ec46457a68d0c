/*
 * Follows a link to another user's latest ratings as a signed-in user, and checks that the
 * rated-wines screen lists that user's reviewed wines.
 */
package lists;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.activities.RatedWinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Set;

import soltator.web.app.R;
import support.ListSteps;
import support.Screens;

/** LatestFragment in a user's rated wines: their latest rated wines from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    @Test
    public void aUsersLatestRatingsShowFirst() throws Exception {
        ActivityController<? extends Activity> profile = ListSteps.openLink("alice@example.com", "corkscrew1", "/users/bruno-keller/latest");
        // The screen opened by the link starts the next activity later, so this waits until it has
        // been started before ListSteps.next looks for it.
        Screens.settleUntilStarted(profile.get());
        RatedWinesActivity rated = ListSteps.next(profile, RatedWinesActivity.class).get();
        // Bruno's two reviews in the seed.
        Set<String> rows = ListSteps.rows(rated, R.id.user_wines_list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Quillfeather Ridge Cabernet 2018", "Lunaroja Crianza 2018")));
    }
}
