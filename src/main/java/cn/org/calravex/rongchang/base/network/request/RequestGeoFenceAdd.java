/*
 * Request body for adding a geofence: a list of GeographicCoordinate points and an enable flag,
 * read and written through plain getters and setters.
 */
package cn.org.calravex.rongchang.base.network.request;

import cn.org.calravex.rongchang.bean.GeographicCoordinate;

import java.util.List;

/**
 * 电子栅栏信息添加
 */

public class RequestGeoFenceAdd {
    private List<GeographicCoordinate> geoFencePoints;
    /**
     * Boxed Boolean, so it stays null when unset instead of defaulting to false as a primitive
     * would.
     */
    private Boolean enableStatus;


    public List<GeographicCoordinate> getGeoFencePoints() {
        return geoFencePoints;
    }

    public void setGeoFencePoints(List<GeographicCoordinate> geoFencePoints) {
        this.geoFencePoints = geoFencePoints;
    }

    public Boolean getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(Boolean enableStatus) {
        this.enableStatus = enableStatus;
    }
}
