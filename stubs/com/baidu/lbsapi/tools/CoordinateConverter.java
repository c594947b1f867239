// Stand-in for Baidu's panorama CoordinateConverter (the panorama SDK is native and can't be had
// here): converts between latitude/longitude and the Mercator metres that panorama positions come
// in. The stand-in uses spherical Mercator (earth radius 6378137 m) both ways, which is close to,
// not the same as, Baidu's own projection.
package com.baidu.lbsapi.tools;

public class CoordinateConverter {

    private static final double RADIUS = 6378137;

    /** Mercator x, y to a Point whose x is the longitude and y the latitude. */
    public static Point MCConverter2LL(double x, double y) {
        double longitude = Math.toDegrees(x / RADIUS);
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2);
        return new Point(longitude, latitude);
    }

    /** The inverse of MCConverter2LL: a Point of Mercator x, y. */
    public static Point LLConverter2MC(double longitude, double latitude) {
        double x = RADIUS * Math.toRadians(longitude);
        double y = RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        return new Point(x, y);
    }
}
