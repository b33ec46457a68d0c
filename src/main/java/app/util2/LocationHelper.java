package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.net.NetworkUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.Objects;

public class LocationHelper implements m7.f_2,
        s6.e_2.b_2,
        s6.e_2.c_2 {
    public static int nextRequestCode = 1;
    public final String tag = LocationHelper.class.getSimpleName();
    public LocationCallbacks callback;
    public Location lastLocation;
    public Context context;
    public s6.e_2 googleApiClient;
    public LocationManager locationManager;

    public LocationHelper(AppCompatActivity activity,
            LocationCallbacks locationCallbacks) {
        context = activity;
        callback = locationCallbacks;
        locationManager = (LocationManager) activity.getSystemService("location");
        s6.e_2.a_2 clientBuilder = new s6.e_2.a_2(activity);
        clientBuilder.a((s6.a_2) m7.g_2.a);
        clientBuilder.n.add(this);
        clientBuilder.c(activity, nextRequestCode++, this);

        s6.e_2.c_2 failedListener = new s6.e_2.c_2() {
            @Override
            public void m(ConnectionResult connectionResult) {
                String str = tag;
                locationCallbacks.onPause2();
            }
        };
        clientBuilder.o.add(failedListener);

        googleApiClient = clientBuilder.b();
    }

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

    public boolean isGpsEnabled() {
        LocationManager manager = this.locationManager;
        if (manager != null) {
            String str = "gps";
            return manager.isProviderEnabled(str);
        }
        return false;
    }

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

    public final void notifyState(LocationHelper.LocationState locationState) {
        Objects.toString(locationState);
        if (locationState == LocationState.LOCATION_FOUND) {
            callback.onLocationChanged(lastLocation);
        } else if (locationState == LocationState.LATLNG_NOT_FOUND) {
            callback.onPause2();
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
            callback.onResume();
        } else if (locationState == LocationState.SET_SEARCH_BUTTON_DISABLED) {
            callback.onLocationStale();
        } else if (locationState == LocationState.LOCATION_CONSENT_DISAGREED) {
            callback.onReset();
        }
    }

    @Override
    public void m(ConnectionResult connectionResult) {
        boolean bool = NetworkUtils.isConnected();
        if (bool) {
            notifyState(LocationHelper.LocationState.LATLNG_NOT_FOUND);
        } else {
            notifyState(LocationHelper.LocationState.NO_INTERNET_SCREEN);
        }
    }

    @Override
    public void n(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.A0();
        int i = 100;
        locationRequest.o1(i);
        locationRequest.n1(1);
        long l = 300000L;
        locationRequest.m1(l);
        String str = "android.permission.ACCESS_FINE_LOCATION";
        int k = i2.b_2.a(context, str);
        if (k != 0) {
            return;
        }
        m7.b_2 fusedLocationApi = m7.g_2.b;
        this.lastLocation = fusedLocationApi.getLastLocation(this.googleApiClient);
        Location location = this.lastLocation;
        if (location != null) {
            long age = System.currentTimeMillis();
            long time = location.getTime();
            age -= time;
            boolean bool = age < l;
            if (bool) {
                callback.onLocationChanged(location);
            }
        }
        fusedLocationApi.requestLocationUpdates(this.googleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        notifyState(LocationHelper.LocationState.SET_SEARCH_BUTTON_ENABLE);
        notifyState(LocationHelper.LocationState.LOCATION_FOUND);
    }

    @Override
    public void k(int cause) {
    }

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
