/*
 * Declares callbacks for coordinate and location updates, stale or unavailable location, and
 * session start, stop, pause, resume and reset.
 */
package app.util2;

import android.location.Location;

public interface LocationCallbacks {
	void onCoordinatesChanged(double latitude, double longitude);
	void onLocationChanged(Location location);
	void onLocationStale();
	void onLocationUnavailable();
	void onSessionStart();
	void onSessionStop();
	void onLocationPaused();
	void onReset();
	void onLocationResumed();
}
