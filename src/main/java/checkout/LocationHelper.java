package checkout;

import android.annotation.SuppressLint;
import android.location.Geocoder;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import app.checkout.callbacks.AddressFinderCallback;
import app.listeners2.LocationSuccessListener;
import app.listeners2.MultiCallback;

import java.util.ArrayList;

/**
 * The host must be an AddressFinderCallback. Every method casts it to reach the activity.
 */
public class LocationHelper {

    public final static int DEFAULT_CODE = 0;

    public final LocationHost host;

    public LocationHelper(LocationHost host) {
        this.host = host;
    }

    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // Without a Geocoder this returns before the loading state is set, and no result is ever
        // posted.
        if (!Geocoder.isPresent()) {
            return;
        }
        ((AddressFinderCallback) host).activity.setLoading(true);

        LocationRequest locationRequest_ = LocationRequest.create();
        locationRequest_.o1(100);
        locationRequest_.n1(1);

        ArrayList<LocationRequest> requests_ = new ArrayList<>();
        // The settings request covers exactly this one location request.
        requests_.add(locationRequest_);

        m7.i_2 client_ = new m7.i_2(((AddressFinderCallback) host).activity);

        t6.v_2.a_2 requestSet_ = t6.v_2.builder();
        requestSet_.a = new lc.c_2(new LocationSettingsRequest(requests_, false, false, null), 4);
        requestSet_.d = 2426;
        client_.doRead(requestSet_.a())
                .g(((AddressFinderCallback) host).activity, new LocationSuccessListener(this, new m7.c_2(((AddressFinderCallback) host).activity)))
                .d(((AddressFinderCallback) host).activity, new MultiCallback(this, 8));
    }

    /**
     * result is a string resource id. It is shown as an error snackbar on the UI thread, so this
     * may be called from any thread.
     */
    public final void postResult(int result) {
        ((AddressFinderCallback) host).activity.runOnUiThread(
                new CheckoutRunnable(this, result, 0));
    }

    public interface LocationHost {
    }
}
