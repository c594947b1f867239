/*
 * Geofence reminder body with only setters. Gson serializes the private fields directly, so no
 * getters are needed.
 */
package cn.org.calravex.rongchang.base.network.request;

import cn.org.calravex.rongchang.bean.GeographicCoordinate;

/**
 * 电子围栏提醒：离开围栏时的位置和地址
 */
public class RequestGeoFenceRemind {
    private GeographicCoordinate location;
    private String address;

    public void setLocation(GeographicCoordinate location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
