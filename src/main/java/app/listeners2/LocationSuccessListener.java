package app.listeners2;

import android.annotation.SuppressLint;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnSuccessListener;

import checkout.LocationHelper;
import soltator.callbacks.CallbackAdapter;

/**
 * Once the location settings allow it, asks for one fresh location; the location (or its absence)
 * goes to the location helper's address lookup, a failure to its error message.
 */
public class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationHelper helper;
    public final FusedLocationProviderClient client;

    public LocationSuccessListener(LocationHelper helper, FusedLocationProviderClient client) {
        this.helper = helper;
        this.client = client;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse response) {
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(new CallbackAdapter(helper, 0))
                .addOnFailureListener(new MultiCallback(helper, 8));
    }
}
