package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;

/**
 * A place a cart can be picked up at: its name, address, opening hours and position.
 */
public class PickupLocation implements Serializable {
    public String id;
    public String name;
    public Address address;
    public String hours;
    /** A link to the place on a map; missing for some places. */
    public String map;
    public Location location;

    /**
     * A position on the map.
     */
    public static class Location implements Serializable {
        public double lat;
        public double lng;

        public Location() {
        }

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
