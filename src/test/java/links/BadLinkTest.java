/*
 * Opens two review links as the same signed-in user and checks how the link screen ends. An id too
 * long for a number finishes with nothing started. A well-formed id the backend doesn't know
 * finishes and starts MainActivity.
 */
package links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltator.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.ListSteps;
import support.Screens;

/** A review link that can't be followed: a number too long closes the screen, an unknown review falls back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BadLinkTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void aBadReviewLinkClosesOrFallsBackToTheMainScreen() throws Exception {
        // Twenty nines exceed Long.MAX_VALUE, which is 9223372036854775807 and has 19 digits, so
        // this id can't be held in a long.
        Activity tooLong = ListSteps.openLink("bruno@example.com", "decanter22", "/users/alice-marlow/reviews/99999999999999999999").get();
        assertTrue(tooLong.isFinishing());
        // Null here means no further screen was started, unlike the unknown review below.
        assertNull(shadowOf(tooLong).getNextStartedActivity());

        Activity unknown = ListSteps.openLink("bruno@example.com", "decanter22", "/users/alice-marlow/reviews/987654").get();
        assertTrue(unknown.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
    }
}
