package tasteprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.AccountSteps;
import support.MainScreens;
import support.Screens;
import support.WineClubSteps;

/** The profile's onboarding progress: a new user's profile shows how many of the first steps are done, and its steps open the onboarding pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOnboardingTest {

    @Test
    public void aNewUsersProfileShowsTheOnboardingProgress() throws Exception {
        AccountSteps phone = AccountSteps.launch();
        phone.click(R.id.ootb_get_started);
        // Try us out: the app registers an anonymous user and turns the profile's onboarding on.
        phone.top(ProductShowcaseActivity.class);
        phone.click(R.id.txtTryUsOut);
        phone.click(R.id.my_profile_tab);
        MainActivity main = phone.top(MainActivity.class);
        Screens.animationsEnd();
        // Of the five first steps, only the profile is made (the anonymous user's).
        assertEquals("20% complete", ((TextView) main.findViewById(R.id.onboarding_percent_text)).getText().toString());

        // The sheet pulled up, its header shows the steps; a step opens the onboarding pages at it, next goes on.
        BottomSheetBehavior.from(main.findViewById(R.id.onboarding_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        Screens.animationsEnd();
        phone.click(R.id.onboarding_header);
        WineClubSteps.tap(main.findViewById(R.id.onboarding_steps), "Scan label");
        phone.settle();
        ProfileOnboardingActivity pages = phone.top(ProfileOnboardingActivity.class);
        assertTrue(MainScreens.texts(pages.viewPager).contains(pages.getString(R.string.profile_onboarding_scan_label)));
        pages.viewPager.setCurrentItem(pages.viewPager.getCurrentItem() + 1);
        phone.settle();
        assertTrue(MainScreens.texts(pages.viewPager).contains(pages.getString(R.string.profile_onboarding_search_wine)));
        phone.click(R.id.close);
        phone.top(MainActivity.class);
    }
}
