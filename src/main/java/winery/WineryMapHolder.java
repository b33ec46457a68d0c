/*
 * When the map is ready, it marks the winery and centres the camera on it at zoom 10 if both
 * coordinates are known, and it always hands map taps to UiEventListener with this holder.
 */
package winery;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Winery;

import app.listeners2.UiEventListener;

/**
 * The map of a winery's page: shows the winery's position; a tap on the map opens it in Google
 * Maps.
 */
public class WineryMapHolder implements OnMapReadyCallback {
    public final Context context;
    public final Winery winery;

    public WineryMapHolder(Context context, Winery winery) {
        this.context = context;
        this.winery = winery;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A winery without coordinates leaves the map at its default view with no marker, yet taps
        // are still handled.
        if (winery != null && winery.getLatitude() != null && winery.getLongitude() != null) {
            LatLng position = new LatLng(winery.getLatitude(), winery.getLongitude());
            map.addMarker(new MarkerOptions().position(position).title(winery.getName()));
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, 10f));
        }
        map.setOnMapClickListener(new UiEventListener(this));
    }
}
