package app.listeners;

import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ProfileOnboardingActivity;

import analytics.Analytics;
import app.util2.OnboardingTips;

/**
 * Runs a deferred action on the target activity; the kind selects which one.
 */
public final class ActivityActionRunnable implements Runnable {
    /**
     * The activity.
     */
    public final Object target;
    /**
     * The position passed to the action.
     */
    public final int index;

    /**
     * Create a new action for the target.
     *
     * @param target The target.
     * @param action The position passed to the action.
     * @param type   The kind of action.
     */
    public ActivityActionRunnable(BaseActivity target, int action, int type) {
        // Kind 0 needs target to be a ProfileOnboardingActivity. Any other kind needs an
        // ActivityNavigator, or run() throws ClassCastException.
        this.kind = type;
        this.target = target;
        this.index = action;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final ProfileOnboardingActivity profileOnboardingActivity = ((ProfileOnboardingActivity) target);
                // Here index is the pager position used to look up the onboarding step.
                final int action = index;
                final OnboardingTips.OnboardingStep onboardingStep = profileOnboardingActivity.pagerAdapter.getStep(profileOnboardingActivity.onboardingType, action);

                // A null onboarding type is still tracked, with an empty Type value.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                        "Type", profileOnboardingActivity.onboardingType != null ? profileOnboardingActivity.onboardingType.label + " expanded" : "",
                        "Card", OnboardingTips.getTitle(onboardingStep),
                        "Status", OnboardingTips.isCompleted(onboardingStep) ? "Completed" : "Uncompleted");
                break;
            }
            // For a navigator, index is the position to scroll to.
            default:
                ((ActivityNavigator) target).scrollToPosition(index);
        }

    }
}
