package maps;

import com.soltator.restmanager.vivinomodels.PickupLocation;

/**
 * A map screen that can search for places around a position (the device's last known location),
 * at a given map zoom level.
 */
public interface LocationSearcher {
    void searchNear(PickupLocation.Location location, int zoom);
}
