/*
 * Drives the taste questionnaire through the For You onboarding as a signed-in user, then checks
 * the questionnaire's final page, the signals the backend stored, the taste profile it leads to,
 * and that hiding the onboarding lasts into the next launch.
 */
package tasteprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.Store;
import soltator.web.app.R;
import support.AccountSteps;
import support.Backend;
import support.Screens;
import support.TasteSteps;
import support.WineClubSteps;

/** The taste questionnaire, opened from the For You page's shop onboarding, its answers sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Test
    public void answersReachTheStandInAndTheCompletePageShows() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        TasteProfileQuestionnaireActivity questionnaire = TasteSteps.answerQuestionnaire(phone);
        // Four taps (red, often, never, confirm) leave the questionnaire on page 4, its complete
        // page, with the done item showing.
        assertEquals(4, questionnaire.currentPage);
        assertTrue(questionnaire.doneMenuItem.isVisible());
        // The shown texts are the failure message, so a miss reports what the page held instead.
        assertTrue(Screens.texts(questionnaire.findViewById(R.id.fragment_container)).toString(),
                Screens.texts(questionnaire.findViewById(R.id.fragment_container)).contains(questionnaire.getString(R.string.search_for_wine)));
        Store store = Backend.start().store;
        // Signals are read for user id 1, so this relies on the signed-in account having that id
        // in the backend's store; the answers give two, wine types first, then price.
        List<JsonObject> signals = store.where("signals", "user_id", 1L);
        assertEquals(signals.toString(), 2, signals.size());
        assertEquals("UWP_WINE_TYPES", signals.get(0).get("name").getAsString());
        assertEquals("UWP_WINE_PRICE", signals.get(1).get("name").getAsString());

        // The user's picture opens the taste profile, which counts the styles the user rated, as the stand-in has them.
        phone.click(R.id.user_profile_image);
        UserPreferenceActivity tasteProfile = phone.top(UserPreferenceActivity.class);
        // The first two texts of the pager's first page are the styles label and its count.
        assertEquals(Arrays.asList("Styles", "1"), Screens.texts(tasteProfile.binding.pager.getChildAt(0)).subList(0, 2));
    }

    @Test
    public void skipOnTheLastOnboardingPageHidesItForNow() throws Exception {
        AccountSteps phone = AccountSteps.signIn("alice@example.com", "corkscrew1");
        View onboarding = phone.top(MainActivity.class).findViewById(R.id.onboarding_messages_fragment_container_view);
        // Remind me later is absent on the first page; two Next taps reach the page that offers
        // it.
        assertNull(WineClubSteps.find(onboarding, "Remind me later"));
        for (int page = 0; page < 2; page++) {
            WineClubSteps.tap(onboarding, "Next");
            Screens.animationsEnd();
        }
        WineClubSteps.tap(onboarding, "Remind me later");
        phone.settle();
        // Hiding the onboarding starts no new screen.
        assertNull(Screens.started(phone.top()));
        // The next start of the app shows the For You page without it.
        MainActivity again = AccountSteps.launch().top(MainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.onboarding_messages_fragment_container_view).getVisibility());
    }
}
