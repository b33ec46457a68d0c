/*
 * Connects to Play services location for an activity and turns connection results, settings checks
 * and location fixes into calls on a LocationCallbacks object. The constructor builds an
 * auto-managed GoogleApiClient, so the connection follows the activity's lifecycle. onConnected
 * delivers a recent cached fix and then requests one fresh update. onLocationChanged stores each
 * fix in lastLocation before reporting it. Outcomes are expressed as LocationState values and
 * routed through notifyState, which maps each state to one callback. checkLocationAvailability can
 * be called on its own to report disabled providers or location mode.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import network.NetworkUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

public class LocationHelper implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static counter shared by every instance. Each constructor uses the current value as the
     * auto-manage client id and then increments it, so two helpers get ids 1 and then 2.
     */
    public static int nextRequestCode = 1;
    public final String tag = LocationHelper.class.getSimpleName();
    public LocationCallbacks callback;
    /**
     * Most recent fix, set from the cached location in onConnected or from each update. It is null
     * until one arrives.
     */
    public Location lastLocation;
    public Context context;
    public GoogleApiClient googleApiClient;
    public LocationManager locationManager;

    public LocationHelper(AppCompatActivity activity,
            LocationCallbacks locationCallbacks) {
        context = activity;
        callback = locationCallbacks;
        locationManager = (LocationManager) activity.getSystemService("location");
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(activity);
        clientBuilder.addApi(LocationServices.API);
        clientBuilder.addConnectionCallbacks(this);
        // Registering this helper here makes it the auto-manage failure listener, which is how
        // onConnectionFailed below receives unresolved failures.
        clientBuilder.enableAutoManage(activity, nextRequestCode++, this);

        // A second failure listener that reports every connection failure straight to
        // onLocationPaused, regardless of the online check in onConnectionFailed.
        GoogleApiClient.OnConnectionFailedListener failedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                String str = tag;
                locationCallbacks.onLocationPaused();
            }
        };
        clientBuilder.addOnConnectionFailedListener(failedListener);

        googleApiClient = clientBuilder.build();
    }

    /**
     * Reports NO_LOCATION_PERMISSION_SCREEN (onLocationUnavailable) and returns only when neither
     * the GPS nor the network provider is enabled. Otherwise, if location mode is not on, it
     * reports LOCATION_CONSENT_DISAGREED (onReset). With a provider enabled and mode on, nothing
     * is reported.
     */
    public void checkLocationAvailability() {
        if (!isGpsEnabled()) {
            if (!isNetworkEnabled()) {
                notifyState(LocationHelper.LocationState.NO_LOCATION_PERMISSION_SCREEN);
                return;
            }
        }
        if (!isLocationModeOn(context)) {
            notifyState(LocationHelper.LocationState.LOCATION_CONSENT_DISAGREED);
        }
    }

    /**
     * Returns false rather than throwing when no LocationManager was obtained.
     */
    public boolean isGpsEnabled() {
        LocationManager manager = this.locationManager;
        if (manager != null) {
            String str = "gps";
            return manager.isProviderEnabled(str);
        }
        return false;
    }

    /**
     * Reads the secure location_mode setting, and a missing setting leaves i at 0. Only the value
     * 3 counts as on, so 0, 1 or 2 all return false.
     */
    public boolean isLocationModeOn(Context context) {
        String str = "location_mode";
        int i = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            i = Settings.Secure.getInt(resolver, str);
        } catch (Settings.SettingNotFoundException settingNotFoundException) {
            settingNotFoundException.printStackTrace();
        }
        boolean bool = false;
        if (i != 0) {
            bool = i == 3;
        }
        return bool;
    }

    public boolean isNetworkEnabled() {
        LocationManager manager = this.locationManager;
        if (manager != null) {
            String str = "network";
            return manager.isProviderEnabled(str);
        }
        return false;
    }

    /**
     * Maps each state to one callback. DOWNLOAD_LOCATION_LIST dereferences lastLocation, so it
     * must be sent only after a fix is stored. LOCATION_FOUND passes lastLocation as it stands,
     * which may be null.
     */
    public final void notifyState(LocationHelper.LocationState locationState) {
        Objects.toString(locationState);
        if (locationState == LocationState.LOCATION_FOUND) {
            callback.onLocationChanged(lastLocation);
        } else if (locationState == LocationState.LATLNG_NOT_FOUND) {
            callback.onLocationPaused();
        } else if (locationState == LocationState.DOWNLOAD_LOCATION_LIST) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();
            callback.onCoordinatesChanged(latitude, longitude);
        } else if (locationState == LocationState.NO_LOCATION_SCREEN) {
            callback.onSessionStart();
        } else if (locationState == LocationState.NO_LOCATION_PERMISSION_SCREEN) {
            callback.onLocationUnavailable();
        } else if (locationState == LocationState.NO_INTERNET_SCREEN) {
            callback.onSessionStop();
        } else if (locationState == LocationState.SET_SEARCH_BUTTON_ENABLE) {
            callback.onLocationResumed();
        } else if (locationState == LocationState.SET_SEARCH_BUTTON_DISABLED) {
            callback.onLocationStale();
        } else if (locationState == LocationState.LOCATION_CONSENT_DISAGREED) {
            callback.onReset();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Picks the state by connectivity: when online the failure becomes LATLNG_NOT_FOUND
        // (onLocationPaused), and when offline it becomes NO_INTERNET_SCREEN (onSessionStop).
        boolean bool = NetworkUtils.isOnline();
        if (bool) {
            notifyState(LocationHelper.LocationState.LATLNG_NOT_FOUND);
        } else {
            notifyState(LocationHelper.LocationState.NO_INTERNET_SCREEN);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Requests a single update with priority 100 and a 300000 ms (five-minute) interval. The
        // same value l also serves as the maximum age for the cached fix below.
        LocationRequest locationRequest = LocationRequest.create();
        int i = 100;
        locationRequest.setPriority(i);
        locationRequest.setNumUpdates(1);
        long l = 300000L;
        locationRequest.setInterval(l);
        String str = "android.permission.ACCESS_FINE_LOCATION";
        int k = ContextCompat.checkSelfPermission(context, str);
        // Without the fine-location permission (any result other than 0, PERMISSION_GRANTED),
        // nothing is read or requested and no callback is made.
        if (k != 0) {
            return;
        }
        FusedLocationProviderApi fusedLocationApi = LocationServices.FusedLocationApi;
        this.lastLocation = fusedLocationApi.getLastLocation(this.googleApiClient);
        Location location = this.lastLocation;
        if (location != null) {
            long age = System.currentTimeMillis();
            long time = location.getTime();
            age -= time;
            // A cached fix is reported only if it is younger than five minutes. A fix taken 120000
            // ms ago is reported; one that is 400000 ms old is kept in lastLocation but not
            // reported. This bypasses notifyState, so onLocationResumed is not called for it.
            boolean bool = age < l;
            if (bool) {
                callback.onLocationChanged(location);
            }
        }
        // The fresh update is requested even when a cached fix was just reported, so the callback
        // may receive two fixes.
        fusedLocationApi.requestLocationUpdates(this.googleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored first because the LOCATION_FOUND branch reads lastLocation. With this
        // order of notifications, onLocationResumed runs before onLocationChanged.
        lastLocation = location;
        notifyState(LocationHelper.LocationState.SET_SEARCH_BUTTON_ENABLE);
        notifyState(LocationHelper.LocationState.LOCATION_FOUND);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Each constant selects one callback in notifyState; for example, NO_INTERNET_SCREEN calls
     * onSessionStop. The mapping there, not the constant's name, decides the effect.
     */
    public enum LocationState {
        LOCATION_CONSENT_DISAGREED,
        LOCATION_FOUND,
        LATLNG_NOT_FOUND,
        DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN,
        NO_LOCATION_PERMISSION_SCREEN,
        NO_INTERNET_SCREEN,
        SET_SEARCH_BUTTON_ENABLE,
        SET_SEARCH_BUTTON_DISABLED;

    }
}
