/*
 * Facility search body carrying the user's position and the map bounds.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 地图范围内的无障碍设施：1 为西南角，2 为东北角
 */
public class RequestSearchAccessibility {
    private double mylat;
    private double mylon;
    private double lat1;
    private double lon1;
    private double lat2;
    private double lon2;
    /**
     * sslc and wbm start as empty strings, not null, so Gson sends them even when no setter was
     * called. Coordinates left unset are sent as 0.0.
     */
    private String sslc = "";
    private String wbm = "";

    public void setMylat(double mylat) {
        this.mylat = mylat;
    }

    public void setMylon(double mylon) {
        this.mylon = mylon;
    }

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

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public void setWbm(String wbm) {
        this.wbm = wbm;
    }
}
