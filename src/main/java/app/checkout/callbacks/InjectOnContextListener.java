/*
 * Injects dependencies into the location picker screen when its context first becomes available,
 * using the component the activity creates lazily.
 */
package app.checkout.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.checkout.activities.LocationPickerActivity;

public class InjectOnContextListener implements OnContextAvailableListener {
    public final LocationPickerBaseActivity activity;

    public InjectOnContextListener(LocationPickerBaseActivity locationPickerBaseActivity) {
        this.activity = locationPickerBaseActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        LocationPickerBaseActivity locationPickerBaseActivity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!locationPickerBaseActivity.injected) {
            // The flag is set before injecting, so a repeated context callback skips injection;
            // the cast assumes the host is a LocationPickerActivity.
            locationPickerBaseActivity.injected = true;
            ((LocationPickerInjector) locationPickerBaseActivity.generatedComponent()).inject((LocationPickerActivity) locationPickerBaseActivity);
        }
    }
}
