// Stand-in for Baidu's ReverseGeoCodeOption (the search SDK calls Baidu's servers, which can't be
// had here): the point to describe, and the radius in metres of the places listed with it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Baidu's answer format; the stand-in always lists the places around, so it changes nothing. */
    public ReverseGeoCodeOption newVersion(int newVersion) {
        return this;
    }
}
