package com.dravano.platform.jsondata;

/**
 * A position fix as the page receives it.
 */
public class Location {
    public final double lat;
    public final double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
