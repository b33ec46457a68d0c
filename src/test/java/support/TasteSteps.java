package support;

import android.view.View;

import com.soltator.activities.MainActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import soltator.web.app.R;

/** Steps the taste-profile tests share: the questionnaire from the For You page's onboarding, and the taste profile after it. */
public final class TasteSteps {
    private TasteSteps() {
    }

    /**
     * Signs in, goes next through the For You page's onboarding into the questionnaire and answers
     * it (red preferred, white often, sparkling never, the price range as offered); ends on its complete page.
     */
    public static TasteProfileQuestionnaireActivity answerQuestionnaire(AccountSteps phone) throws Exception {
        View onboarding = phone.top(MainActivity.class).findViewById(R.id.onboarding_messages_fragment_container_view);
        for (int page = 0; page < 3; page++) {
            WineClubSteps.tap(onboarding, "Next");
            Screens.animationsEnd();
        }
        phone.settle();
        TasteProfileQuestionnaireActivity questionnaire = phone.top(TasteProfileQuestionnaireActivity.class);
        for (int option : new int[] {R.id.red, R.id.often, R.id.never, R.id.confirm}) {
            questionnaire.findViewById(option).performClick();
            Screens.animationsEnd();
            Backend.settle();
        }
        return questionnaire;
    }

    /** Answers the questionnaire, then opens the taste profile from the user's picture on its complete page. */
    public static UserPreferenceActivity tasteProfile(AccountSteps phone) throws Exception {
        answerQuestionnaire(phone);
        phone.click(R.id.user_profile_image);
        return phone.top(UserPreferenceActivity.class);
    }
}
