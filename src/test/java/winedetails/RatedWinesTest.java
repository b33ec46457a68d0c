package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import soltator.web.app.R;
import support.Backend;
import support.Screens;
import support.WineSteps;

/** Another user's rated wines, from their profile: the latest first, and the top rated tab best first. */
@RunWith(RobolectricTestRunner.class)
public class RatedWinesTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void usersRatingsShowLatestAndTopRated() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        // Bruno's profile, as the app opens a user's profile (Navigator.openUserProfile).
        Intent profile = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        profile.putExtra("arg_user_id", 2L);
        UserProfileActivity bruno = Screens.show(Robolectric.buildActivity(UserProfileActivity.class, profile));
        Backend.settle();
        WineSteps.tap(bruno.getWindow().getDecorView(), "Ratings");
        RatedWinesActivity rated = Screens.follow(bruno, RatedWinesActivity.class);
        Backend.settle();

        List<String> latest = Screens.texts(rated.pagerAdapter.getFragment(0).getView());
        assertTrue(latest.indexOf("Lunaroja Crianza 2018") < latest.indexOf("Quillfeather Ridge Cabernet 2018"));
        ((TabLayout) rated.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Backend.settle();
        List<String> top = Screens.texts(rated.pagerAdapter.getFragment(1).getView());
        // Bruno rated the Cabernet 4.5 and the Crianza 4.0; the list asks for him by his SEO name.
        assertTrue(top.indexOf("Quillfeather Ridge Cabernet 2018") >= 0);
        assertTrue(top.indexOf("Quillfeather Ridge Cabernet 2018") < top.indexOf("Lunaroja Crianza 2018"));
        assertEquals(1, Backend.start().requests("users/bruno-keller/user_vintages/top_rated").size());
    }
}
