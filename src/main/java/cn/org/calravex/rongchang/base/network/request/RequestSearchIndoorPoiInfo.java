/*
 * POI lookup body for one floor and one point. sslc stays null until it is set, and Gson leaves
 * null fields out.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 室内某楼层某位置的 poi
 */
public class RequestSearchIndoorPoiInfo {
    private String sslc;
    private double lat;
    private double lon;

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
