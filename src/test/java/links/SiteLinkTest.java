/*
 * First checks that the manifest routes browsable site links to MainActivity. Then checks that a
 * user link opened by a signed-in user ends on that user's profile, which shows their name.
 */
package links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltator.activities.MainActivity;
import com.soltator.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ListSteps;
import support.MainScreens;
import support.Screens;

/** A link to the site reaches the app's main screen, which opens the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
public class SiteLinkTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void aUserLinkOpensTheMainScreenAndThenTheUsersProfile() throws Exception {
        // Three path shapes, for a user, a top list and the wine club, are each only resolved
        // through the package manager, not launched. So only the manifest's intent filters decide
        // the result.
        for (String path : new String[] {"/users/alice-marlow", "/toplists/top-reds-under-40", "/wine_club/1/signup/prices"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplewine.example" + path))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            // The path is the failure message, naming which link resolved to another activity.
            assertEquals(path, MainActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        }
        Activity profile = ListSteps.openLink("bruno@example.com", "decanter22", "/users/alice-marlow").get();
        assertEquals(UserProfileActivity.class, profile.getClass());
        assertTrue(MainScreens.texts(profile.getWindow().getDecorView()).contains("Alice Marlow"));
    }
}
