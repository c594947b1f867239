/*
 * Rectangle for the shop-list request, built through setters and serialized by Gson from its
 * fields.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 店铺列表：1 为西南角，2 为东北角
 */
public class RequestGetIndoorShopList {
    /**
     * A corner left unset is sent as 0.0, which the server cannot tell apart from a real
     * coordinate.
     */
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;

    public void setLat1(double lat1) {
        this.lat1 = lat1;
    }

    public void setLon1(double lon1) {
        this.lon1 = lon1;
    }

    public void setLat2(double lat2) {
        this.lat2 = lat2;
    }

    public void setLon2(double lon2) {
        this.lon2 = lon2;
    }

    @Override
    public String toString() {
        return "RequestGetIndoorShopList{" +
                "lat1=" + lat1 +
                ", lon1=" + lon1 +
                ", lat2=" + lat2 +
                ", lon2=" + lon2 +
                '}';
    }
}
