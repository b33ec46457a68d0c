/*
 * Starts a one-shot location lookup for an address finder. requestLocation shows progress and
 * checks the device location settings through Play Services. A passing check goes to
 * LocationSuccessListener with a fused location client, and a failing one goes to MultiCallback.
 * postResult is the error return path: it posts a kind 0 CheckoutRunnable to the UI thread, which
 * shows a string resource in a snackbar and hides progress. The host must be an
 * AddressFinderCallback, since every method casts to it.
 */
package checkout;

import android.annotation.SuppressLint;
import android.location.Geocoder;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsRequest;

import app.checkout.callbacks.AddressFinderCallback;
import app.listeners2.LocationSuccessListener;
import app.listeners2.MultiCallback;

import java.util.ArrayList;

public class LocationHelper {

    public final static int DEFAULT_CODE = 0;

    public final LocationHost host;

    public LocationHelper(LocationHost host) {
        this.host = host;
    }

    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // Without a Geocoder backend nothing happens and progress is never shown.
        if (!Geocoder.isPresent()) {
            return;
        }
        ((AddressFinderCallback) host).activity.setProgressVisible(true);

        LocationRequest locationRequest_ = LocationRequest.create();
        // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY, and a single update is requested so the
        // request ends after the first fix.
        locationRequest_.setPriority(100);
        locationRequest_.setNumUpdates(1);

        LocationSettingsRequest settingsRequest_ = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest_).build();

        SettingsClient client_ = LocationServices.getSettingsClient(((AddressFinderCallback) host).activity);

        // Both listeners are tied to the activity, so Play Services drops them when that activity
        // stops.
        client_.checkLocationSettings(settingsRequest_)
                .addOnSuccessListener(((AddressFinderCallback) host).activity, new LocationSuccessListener(this, LocationServices.getFusedLocationProviderClient(((AddressFinderCallback) host).activity)))
                .addOnFailureListener(((AddressFinderCallback) host).activity, new MultiCallback(this, 8));
    }

    /**
     * result is a string resource id; the snackbar must be shown on the UI thread, hence the
     * posted runnable.
     */
    public final void postResult(int result) {
        ((AddressFinderCallback) host).activity.runOnUiThread(
                new CheckoutRunnable(this, result, 0));
    }

    public interface LocationHost {
    }
}
