/*
 * Holds the two end points of a segment as read-only data. No constructor or setter assigns them,
 * so any coordinate left unfilled stays 0.0.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * 室内路线的一段：从 (lat1, lon1) 到 (lat2, lon2)
 */
public class IndoorRoutePlanStep implements Serializable {
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;

    public double getLat1() {
        return lat1;
    }

    public double getLon1() {
        return lon1;
    }

    public double getLat2() {
        return lat2;
    }

    public double getLon2() {
        return lon2;
    }
}
