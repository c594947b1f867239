/*
 * Current geofence as parsed by Gson.
 */
package cn.org.calravex.rongchang.base.network.response;

import cn.org.calravex.rongchang.bean.GeographicCoordinate;

import java.util.List;

/**
 * 当前用户的电子围栏
 */
public class ResponseGeoFenceCurrent {
    private Integer id;
    /**
     * delFlag is a primitive and reads 0 when absent, while id and enableStatus are boxed and stay
     * null, so callers must null-check them before unboxing.
     */
    private int delFlag;
    private Integer enableStatus;
    private List<GeographicCoordinate> geoFencePoints;

    public Integer getId() {
        return id;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public Integer getEnableStatus() {
        return enableStatus;
    }

    public List<GeographicCoordinate> getGeoFencePoints() {
        return geoFencePoints;
    }
}
