package com.soltator.restmanager.vivinomodels;

import java.util.List;

/**
 * The pickup locations a carrier offers near a position.
 */
public class PickupLocations {
    public List<PickupLocation> locations;
}
