package tasteprofile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;
import support.AccountSteps;
import support.Screens;

/** The profile's onboarding progress: a new user's profile shows how many of the first steps are done. */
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
    }
}
