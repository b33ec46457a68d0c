package app.listeners;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.util2.GoogleSignInHelper;

/**
 * Sets up the add-place map once it is ready.
 */
public class AddPlaceMapCallback implements q7.c_2 {

  public final AddPlaceActivity activity;

  public AddPlaceMapCallback(AddPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void n(q7.a_2 map) {
    activity.googleMap = map;

    // Either location permission enables the location layer. Centering the camera also needs fine
    // location and a client.
    if (i2.b_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || i2.b_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

      activity.googleMap.g(true); // User has previously accepted this permission

      GoogleSignInHelper signInHelper = new GoogleSignInHelper(activity.getBaseContext());
      signInHelper.activity = activity;
      Location location = null;
      signInHelper.buildSignInClient(null);

      try {
        Context baseContext = activity.getBaseContext();
        if (signInHelper.apiClient != null
                && i2.b_2.a(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          // Without the client or fine permission, location stays null. The next line then throws
          // into the catch below, and the camera stays where it was.
          location = m7.g_2.b.getLastLocation(signInHelper.apiClient);
        }
        // Moves to zoom 13 first, then to zoom 17 with no tilt or bearing.
        activity.googleMap.b(ed.b_2.Y(new LatLng(location.getLatitude(), location.getLongitude()), 13));

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
        q7.a_2 googleMap = activity.googleMap;
        vc.b_2 cameraUpdate;
        try {
          cameraUpdate = new vc.b_2(ed.b_2.g0().d0(cameraPosition));
        } catch (RemoteException e) {
          throw new s7.b_2(e);
        }
        googleMap.b(cameraUpdate);
      } catch (Exception ex) {
        Log.e("AddPlaceActivity", "Exception: " + ex);
        ba.f_2.a().c(ex);
      }
    }

    // Runs whatever the permissions. A RemoteException here is rethrown wrapped, unlike the camera
    // steps above, which are logged.
    q7.a_2 googleMap = activity.googleMap;
    try {
      googleMap.a.t(true);
    } catch (RemoteException e) {
      throw new s7.b_2(e);
    }
    activity.googleMap.h(new y5.h_2(activity, 5));
  }
}
