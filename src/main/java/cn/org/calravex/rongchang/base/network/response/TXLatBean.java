/*
 * Coordinate conversion answer parsed by Gson. locations is null when absent, and a Location with
 * a missing lat or lng reads 0.0.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.util.List;

/**
 * 腾讯坐标转换结果：status 为 0 表示成功
 */
public class TXLatBean {
    private int status;
    private List<Location> locations;

    public int getStatus() {
        return status;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
