/*
 * Prepares the add-place map once it is ready. It stores the map on the activity and, when a
 * location permission is held, turns on the my-location layer and centres the camera on the last
 * known location. Building display and the tap handler are set up whatever the permissions.
 * Failures while locating are logged and sent to Crashlytics instead of stopping the setup.
 */
package app.listeners;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.listeners2.MultiCallback;
import app.util2.GoogleSignInHelper;

public class AddPlaceMapCallback implements OnMapReadyCallback {

  public final AddPlaceActivity activity;

  public AddPlaceMapCallback(AddPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMapReady(GoogleMap map) {
    // Stored first because every later step reads the map back from the activity.
    activity.googleMap = map;

    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

      activity.googleMap.setMyLocationEnabled(true); // User has previously accepted this permission

      GoogleSignInHelper signInHelper = new GoogleSignInHelper(activity.getBaseContext());
      signInHelper.activity = activity;
      Location location = null;
      // The last-location lookup below uses the client built here; if there is no client, location
      // stays null and the camera steps throw into the catch.
      signInHelper.buildSignInClient(null);

      try {
        Context baseContext = activity.getBaseContext();
        // Fine location is required here, while the block was entered with either fine or coarse,
        // so with coarse alone no location is read.
        if (signInHelper.client != null
                && ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          location = LocationServices.FusedLocationApi.getLastLocation(signInHelper.client);
        }
        // The second move replaces this one at once, so the view ends at zoom 17 with no tilt and
        // bearing 0.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
        GoogleMap googleMap = activity.googleMap;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.moveCamera(cameraUpdate);
      } catch (Exception ex) {
        Log.e("AddPlaceActivity", "Exception: " + ex);
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
    }

    // Runs whatever the permissions. A failure here is thrown, unlike the camera steps above,
    // which are logged.
    GoogleMap googleMap = activity.googleMap;
    googleMap.setBuildingsEnabled(true);
    // A tap on the map picks the place's location.
    activity.googleMap.setOnMapClickListener(new MultiCallback(activity, 5));
  }
}
