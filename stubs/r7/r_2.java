// Stand-in for Play services Maps' IOnStreetViewPanoramaReadyCallback under its shrunk name (the
// callback r7.v_2 hands to the panorama delegate).
package r7;

import android.os.IInterface;

/**
 * Told when the street view panorama is ready.
 */
public interface r_2 extends IInterface {
}
