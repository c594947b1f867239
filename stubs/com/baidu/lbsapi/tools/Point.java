// Stand-in for Baidu's panorama tools Point (the panorama SDK is native and calls Baidu's servers,
// which can't be had here): a pair of coordinates; from CoordinateConverter.MCConverter2LL, x is
// the longitude and y the latitude.
package com.baidu.lbsapi.tools;

public class Point {

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
