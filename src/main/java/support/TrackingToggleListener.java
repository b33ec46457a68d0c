package support;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;

/**
 * The tracking overview's switch: turns the tracking log on or off ("pref_is_tracking_enabled").
 */
public final class TrackingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final TrackingToggleListener INSTANCE = new TrackingToggleListener();

    private TrackingToggleListener() {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_is_tracking_enabled", isChecked).apply();
    }
}
