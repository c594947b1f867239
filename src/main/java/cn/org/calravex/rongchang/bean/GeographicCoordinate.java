/*
 * Holds a latitude and longitude that are fixed by the constructor and can't be changed after it.
 * Being Serializable lets it be passed between screens.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 经纬度坐标
 */
public class GeographicCoordinate implements Serializable {
    private double latitude;
    private double longitude;

    public GeographicCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
