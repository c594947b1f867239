/*
 * Holds one card as read-only strings: id, name, address, description and the coordinates. Because
 * the coordinates are strings, a caller has to parse them and check for empty values before
 * putting them on a map.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 黄页名片：坐标为字符串，可能为空
 */
public class YellowPagePoi implements Serializable {
    private String id;
    private String name;
    private String address;
    private String description;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // The description is left out of this text; only the other five fields are printed.
        return "YellowPagePoi{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
