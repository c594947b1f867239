// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// a point to mark on the guide map.
package com.baidu.navisdk.adapter.map;

public class BNOverlayItem {
    final double latitude;
    final double longitude;
    final CoordinateType coordinateType;

    public BNOverlayItem(double latitude, double longitude, CoordinateType coordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordinateType = coordinateType;
    }

    public enum CoordinateType {
        BD09_MC
    }
}
