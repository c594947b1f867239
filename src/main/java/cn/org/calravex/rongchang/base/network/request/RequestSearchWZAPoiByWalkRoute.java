/*
 * Walk-route POI search request: path stays null until set, while sslc starts empty.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestSearchWZAPoiByWalkRoute {
    public String path;//路径坐标
    public String sslc = "";//楼层
}
