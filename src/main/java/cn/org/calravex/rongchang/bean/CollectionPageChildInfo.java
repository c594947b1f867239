/*
 * Holds one saved place as read-only data: id, name, address, an image link, an update time and
 * the coordinates. No constructor or setter assigns the fields, so any field left unfilled stays
 * null or 0.0. Being Serializable lets it travel in an Intent or Bundle.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 收藏的地点，字段与 RequestAddFavorties 相同，另有更新时间
 */
public class CollectionPageChildInfo implements Serializable {
    private String positionId;
    private String positionName;
    private String positionAddress;
    private String positionUrl;
    private String updateTime;
    private double latitude;
    private double longitude;

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionAddress() {
        return positionAddress;
    }

    public String getPositionUrl() {
        return positionUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
