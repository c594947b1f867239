/*
 * Holds one point record with coordinates, descriptive strings, managing-unit details and a
 * distance, all private and reached through getters and setters. getWsztStr turns the wszt status
 * code into a label, and toString writes out every field. The class is Serializable, which is how
 * SearchPoiInfo sends it through a Parcel, so every field, the doubles and ints included, is
 * carried whole.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java computes one from the class structure. Adding, removing
 * or retyping a field therefore changes the serialized identity, and bytes written under the old
 * shape no longer read back.
 */
public class WzaPoiInfo implements Serializable {
    /**
     * lon, lat and count have the same shape as MegerCenter's fields, while wd and jd are a
     * second, separate pair of doubles; nothing here copies values between the two pairs.
     */
    private double lon;
    private double lat;
    private int count;

    /**
     * gid is a String, yet toString prints it unquoted like the numeric fields.
     */
    private String gid;
    private int pk;
    private String wbm;
    private String wbmName;
    private String wmc;
    private double wd;
    private double jd;
    private String msxx;
    private String xzqh;
    private String xzmc;
    private String glbh;
    /**
     * wszt holds the raw status code; getWszt returns it unchanged, and getWsztStr translates it.
     */
    private String wszt;
    private String cjdw;
    private String cjr;
    /**
     * cjsj is kept as a raw string; nothing here parses it as a time.
     */
    private String cjsj;

    private String sslc;
    private String tpmc; //图片名称
    private String gldw; //管理单位
    private String zrr;  //责任人
    private String bz;

    private String glName; //管理单位名称
    private String glAddress; //管理单位地址
    /**
     * distance stays 0.0 until setDistance is called; no code here computes it from the
     * coordinates.
     */
    private double distance; //距离
    private String glType;



    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getWbm() {
        return wbm;
    }

    public void setWbm(String wbm) {
        this.wbm = wbm;
    }

    public String getWbmName() {
        return wbmName;
    }

    public void setWbmName(String wbmName) {
        this.wbmName = wbmName;
    }

    public String getWmc() {
        return wmc;
    }

    public void setWmc(String wmc) {
        this.wmc = wmc;
    }

    public double getWd() {
        return wd;
    }

    public void setWd(double wd) {
        this.wd = wd;
    }

    public double getJd() {
        return jd;
    }

    public void setJd(double jd) {
        this.jd = jd;
    }

    public String getMsxx() {
        return msxx;
    }

    public void setMsxx(String msxx) {
        this.msxx = msxx;
    }

    public String getXzqh() {
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    public String getXzmc() {
        return xzmc;
    }

    public void setXzmc(String xzmc) {
        this.xzmc = xzmc;
    }

    public String getGlbh() {
        return glbh;
    }

    public void setGlbh(String glbh) {
        this.glbh = glbh;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getCjdw() {
        return cjdw;
    }

    public void setCjdw(String cjdw) {
        this.cjdw = cjdw;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getSslc() {
        return sslc;
    }

    public void setSslc(String sslc) {
        this.sslc = sslc;
    }

    public String getTpmc() {
        return tpmc;
    }

    public void setTpmc(String tpmc) {
        this.tpmc = tpmc;
    }

    public String getGldw() {
        return gldw;
    }

    public void setGldw(String gldw) {
        this.gldw = gldw;
    }

    public String getZrr() {
        return zrr;
    }

    public void setZrr(String zrr) {
        this.zrr = zrr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGlName() {
        return glName;
    }

    public void setGlName(String glName) {
        this.glName = glName;
    }

    public String getGlAddress() {
        return glAddress;
    }

    public void setGlAddress(String glAddress) {
        this.glAddress = glAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    /**
     * Uses the same mapping as IndoorPoiInfo.getWsztStr: "0" damaged, "1" intact and usable, "2"
     * intact but unusable, "3" other, "4" temporary facility. Null, empty or any other code gives
     * an empty string, never null. Keep both copies matched if the codes change.
     */
    public String getWsztStr(){
        if("0".equals(wszt))
                return "损坏";
            else if("1".equals(wszt))
                return "完好可使用";
            else if("2".equals(wszt))
                return "完好不可使用";
            else if("3".equals(wszt))
                return "其他";
            else if("4".equals(wszt))
                return "临时设施";
            else
                return "";
    }

    @Override
    public String toString() {
        // Lists all 27 fields in declaration order. String fields are single-quoted except gid, so
        // a null string prints as 'null'. Doubles use Java's default formatting, such as 0.0 for
        // an unset distance.
        return "WzaPoiInfo{" +
                "lon=" + lon +
                ", lat=" + lat +
                ", count=" + count +
                ", gid=" + gid +
                ", pk=" + pk +
                ", wbm='" + wbm + '\'' +
                ", wbmName='" + wbmName + '\'' +
                ", wmc='" + wmc + '\'' +
                ", wd=" + wd +
                ", jd=" + jd +
                ", msxx='" + msxx + '\'' +
                ", xzqh='" + xzqh + '\'' +
                ", xzmc='" + xzmc + '\'' +
                ", glbh='" + glbh + '\'' +
                ", wszt='" + wszt + '\'' +
                ", cjdw='" + cjdw + '\'' +
                ", cjr='" + cjr + '\'' +
                ", cjsj='" + cjsj + '\'' +
                ", sslc='" + sslc + '\'' +
                ", tpmc='" + tpmc + '\'' +
                ", gldw='" + gldw + '\'' +
                ", zrr='" + zrr + '\'' +
                ", bz='" + bz + '\'' +
                ", glName='" + glName + '\'' +
                ", glAddress='" + glAddress + '\'' +
                ", distance=" + distance +
                ", glType='" + glType + '\'' +
                '}';
    }
}
