/*
 * A stateless switch listener shared through the single INSTANCE. Each toggle of the
 * receive-wine-offers switch is tracked as an analytics event carrying the new checked state; the
 * state itself is not stored here.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.activities.NewProfileActivity;

import analytics.Analytics;

public final class WineOffersSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final WineOffersSwitchListener INSTANCE = new WineOffersSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int profileRequestCode = NewProfileActivity.REQUEST_CODE;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS, "selected", isChecked);
    }
}
