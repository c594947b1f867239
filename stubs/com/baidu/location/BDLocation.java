// Stand-in for Baidu's location fix (the location SDK is native and not served here): position in
// degrees, accuracy radius in metres, heading in degrees and the address, as LocationClient reads
// them from stubs/location.properties.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final String addrStr;

    BDLocation(double latitude, double longitude, float radius, float direction, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    /** The address, or null when the option did not ask for it (setIsNeedAddress). */
    public String getAddrStr() {
        return addrStr;
    }
}
