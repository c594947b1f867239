// Stand-in for Baidu's BaiduPanoData (the panorama SDK is native and calls Baidu's servers, which
// can't be had here): PanoramaRequest's answer: whether a street view was found, and its id, name
// and position in Mercator metres.
package com.baidu.lbsapi.model;

public class BaiduPanoData {

    private final String pid;
    private final String name;
    private final double x;
    private final double y;

    /** pid null: no street view. */
    public BaiduPanoData(String pid, String name, double x, double y) {
        this.pid = pid;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
