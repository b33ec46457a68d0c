/*
 * Tracks which showcase steps have been displayed, so each step's show event is sent to analytics
 * once. It also records which sign-in path a Facebook button tap belongs to. The step map is
 * changed in place in shownSteps, without posting a new value.
 */
package app.screens;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;

public class ShowcaseViewModel extends ViewModel {

    public MutableLiveData<Map<Integer, Boolean>> shownSteps = new MutableLiveData<>(new HashMap<>());

    public ShowcaseViewModel() {
        // Replaces the initial map with another empty one through postValue. Until that post is
        // delivered, getValue returns the map from the field initializer.
        shownSteps.postValue(new HashMap<Integer, Boolean>());
    }

    public void markStepShown(int step) {
        try {
            // A step that is not yet in the map gives null and counts as not shown.
            Boolean shown = shownSteps.getValue() == null ? null : shownSteps.getValue().get(step);

            if (shown != null && shown)
                return;

            Analytics.getInstance().track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", step);
            // The step is marked only after track returns. If tracking throws, the step stays
            // unmarked and the next call tries again.
            shownSteps.getValue().put(step, true);
        } catch (Exception e) {
            Log.e("q", "Exception : ", e);
        }
    }

    public void trackFacebookSignIn(int stepNumber){
        // Step 1 counts as signup; every other step counts as signin.
        if(stepNumber == 1){
            try {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signup", true);
            } catch (Exception e) {
                Log.e("q", "Exception : ", e);
            }
        }
        else{
            try {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signin", true);
            } catch (Exception e) {
                Log.e("q", "Exception : ", e);
            }
        }
    }
}
