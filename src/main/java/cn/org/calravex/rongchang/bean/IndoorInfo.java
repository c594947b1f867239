/*
 * Holds one venue as read-only data: a numeric key, the venue code, a name, the floor list and a
 * latitude/longitude pair. The fields are never assigned in this class, so any left unfilled stay
 * null or 0.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 室内场馆：dwbh 为场馆编号，lcqd 为以逗号分隔的楼层清单
 */
public class IndoorInfo implements Serializable {
    /**
     * A long, separate from the dwbh string code.
     */
    private long keyid;
    private String dwbh;
    private String name;
    private String lcqd;
    private double wgs84Lat;
    private double wgs84Lon;

    public long getKeyid() {
        return keyid;
    }

    public String getDwbh() {
        return dwbh;
    }

    public String getName() {
        return name;
    }

    public String getLcqd() {
        return lcqd;
    }

    public double getWgs84Lat() {
        return wgs84Lat;
    }

    public double getWgs84Lon() {
        return wgs84Lon;
    }

    @Override
    public String toString() {
        // Prints every field, for logging.
        return "IndoorInfo{" +
                "keyid=" + keyid +
                ", dwbh='" + dwbh + '\'' +
                ", name='" + name + '\'' +
                ", lcqd='" + lcqd + '\'' +
                ", wgs84Lat=" + wgs84Lat +
                ", wgs84Lon=" + wgs84Lon +
                '}';
    }
}
