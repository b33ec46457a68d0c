/*
 * Injection entry point: the component from generatedComponent is cast to this to fill a
 * LocationPickerActivity.
 */
package app.checkout.callbacks;

import com.soltator.checkout.activities.LocationPickerActivity;

public interface LocationPickerInjector {
    void inject(LocationPickerActivity locationPickerActivity);
}
