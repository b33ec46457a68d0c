/*
 * Runs one of two profile onboarding actions, chosen by mode. Mode 0 refreshes the progress
 * display and reports how many basic items are completed; any other mode reports a collapse action
 * for the fragment's current onboarding display.
 */
package app.discovery;

import analytics.Analytics;
import app.util2.OnboardingTips;

public final class OnboardingRunnable implements Runnable {

	public final int mode;

	public final ProfileContentFragment owner;

	public OnboardingRunnable(final ProfileContentFragment owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {

		switch (this.mode) {

			case 0: {
				this.owner.updateOnboardingProgress();

				Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
						"Type", "Progress bar", "Completed items",
						OnboardingTips.countCompleted(OnboardingTips.OnboardingDisplay.BASIC));
				return;
			}
			default: {
				final ProfileContentFragment owner = this.owner;

				Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
						"Type", owner.onboardingDisplay != null ? owner.onboardingDisplay.label + " expanded" : "",
						"Completed items", OnboardingTips.countCompleted(owner.onboardingDisplay),
						"Action", "Collapse");
				return;
			}
		}
	}
}
