/*
 * Holds one indoor point's record as private string fields plus an int id, each exposed through a
 * getter and setter, and turns its status code into a readable label. It is Serializable, so all
 * fields travel together through Java serialization.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

public class IndoorPoiInfo implements Serializable {
    private String gid;
    private int id;
    private String bm;
    private String mc;
    private String sslc;
    private String dwmc;
    private String dwbh;
    private String sclc;
    /**
     * wszt has no setter or plain getter here; only getWsztStr and toString read it.
     */
    private String wszt;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getSslc() {
        return sslc;
    }

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getDwbh() {
        return dwbh;
    }

    public void setDwbh(String dwbh) {
        this.dwbh = dwbh;
    }

    public String getSclc() {
        return sclc;
    }

    public void setSclc(String sclc) {
        this.sclc = sclc;
    }

    /**
     * Maps codes "0" to "4" to the labels damaged, intact and usable, intact but unusable, other,
     * and temporary facility. Null or any other value gives an empty string. Calling equals on the
     * literal avoids a null check.
     */
    public String getWsztStr() {
        if ("0".equals(wszt))
            return "损坏";
        else if ("1".equals(wszt))
            return "完好可使用";
        else if ("2".equals(wszt))
            return "完好不可使用";
        else if ("3".equals(wszt))
            return "其他";
        else if ("4".equals(wszt))
            return "临时设施";
        else
            return "";
    }

    @Override
    public String toString() {
        // gid and id print unquoted, while the remaining strings are single-quoted.
        return "IndoorPoiInfo{" +
                "gid=" + gid +
                ", id=" + id +
                ", bm='" + bm + '\'' +
                ", mc='" + mc + '\'' +
                ", sslc='" + sslc + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", dwbh='" + dwbh + '\'' +
                ", sclc='" + sclc + '\'' +
                ", wszt='" + wszt + '\'' +
                '}';
    }
}
