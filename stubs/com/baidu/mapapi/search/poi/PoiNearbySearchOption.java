// Stand-in for Baidu's PoiNearbySearchOption (the search SDK calls Baidu's servers, which can't
// be had here): a keyword search within a radius of a point, nearest first, one page at a time.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    String keyword;
    LatLng location;
    int radius = 1000;
    int pageNum = 0;
    int pageCapacity = 10;
    int scope = 1;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Metres. */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Baidu may add places beyond the radius when this is false; the stand-in always keeps to the
     * radius, so the flag changes nothing here.
     */
    public PoiNearbySearchOption radiusLimit(boolean radiusLimit) {
        return this;
    }

    /** Page index, from 0. */
    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** 1 basic places, 2 places with their PoiDetailInfo. */
    public PoiNearbySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
