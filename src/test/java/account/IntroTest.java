/*
 * Tests of the signed-out intro pager. The first test walks through the slides and then checks
 * which activity each sign-in control starts, along with its extras. The second test takes the
 * guest path and checks that a backend user is created, a session exists and the main screen
 * opens.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProductShowcaseActivity;
import com.soltator.activities.ProductShowcaseAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;
import soltator.web.app.R;
import support.Backend;
import support.Screens;

/** The intro that a signed-out user sees first: its slides and the sign-in paths it opens. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void introShowsItsSlidesAndOpensEachSignInPath() throws Exception {
        ProductShowcaseActivity intro = Screens.startSignedOut();
        ViewPager pager = intro.findViewById(R.id.viewFlipperproductshowcase);
        ProductShowcaseAdapter slides = (ProductShowcaseAdapter) pager.getAdapter();
        // There are five pages: the first four each carry a text and a next button, and the fifth
        // holds the sign-in buttons.
        assertEquals(5, slides.getCount());
        int[] texts = {R.string.get_honest_wine_ratings, R.string.shop_the_worlds_largest,
                R.string.scan_any_bottle, R.string.scan_a_restaurant_wine_list};
        // Each next button advances the pager by one: page 0 moves it to 1, and so on up to page 3
        // moving it to 4. Backend.settle runs before each position check.
        for (int page = 0; page < 4; page++) {
            View slide = slides.getItem(page).getView();
            assertTrue(Screens.texts(slide).contains(intro.getString(texts[page])));
            slide.findViewById(R.id.next).performClick();
            Backend.settle();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        // The bottom layout is checked only after the last page is reached.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.bottom_layout).getVisibility());

        View last = slides.getItem(4).getView();
        last.findViewById(R.id.continue_with_email).performClick();
        Intent email = shadowOf(intro).getNextStartedActivity();
        assertEquals(CreateNewAccountActivity.class.getName(), email.getComponent().getClassName());
        assertTrue(email.getBooleanExtra("hide_social", false));

        intro.findViewById(R.id.txtIHaveAnAccount).performClick();
        Intent account = shadowOf(intro).getNextStartedActivity();
        assertEquals(CreateNewAccountActivity.class.getName(), account.getComponent().getClassName());
        assertFalse(account.getBooleanExtra("hide_social", false));

        last.findViewById(R.id.continue_with_facebook).performClick();
        // For the two social buttons, only the class name of the started activity is checked.
        assertEquals("com.facebook.FacebookActivity", Screens.started(intro));

        last.findViewById(R.id.continue_with_google).performClick();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", Screens.started(intro));
    }

    @Test
    public void tryUsOutSignsInAsAGuestAndOpensTheMainScreen() throws Exception {
        ProductShowcaseActivity intro = Screens.startSignedOut();
        int usersBefore = Backend.start().users().size();
        intro.findViewById(R.id.txtTryUsOut).performClick();
        Screens.settleUntilStarted(intro);
        // The guest sign-in adds exactly one user to the backend.
        assertEquals(usersBefore + 1, Backend.start().users().size());
        assertTrue(SessionManager.isLoggedIn());
        assertEquals(MainActivity.class.getName(), Screens.started(intro));
    }
}
