/*
 * Holds one history POI record as private fields with a getter and setter pair for each, and is
 * Serializable so a record can be passed whole. The accessors only read or assign, with no checks
 * or conversions, so whatever a caller or deserializer stores comes back unchanged. The
 * coordinates wd and jd are doubles, while distance and addTime are strings, so any arithmetic on
 * distance needs parsing first. toString renders every field in declaration order for logging.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.io.Serializable;

public class WzaHisPoiInfoItem implements Serializable{
    /**
     * gid : poiid
     * wbm : 编码
     * wbmName : 编码名称
     * wmc : 名称
     * wd : 纬度
     * jd : 经度
     * msxx : 描述信息
     * xzqh : 行政区县编码
     * xzmc : 行政区县名称
     * glbh : 关联编号
     * bz : 备注
     */


    private int gid;
    /**
     * Every String field starts as null, and the getters return null until a setter or
     * deserializer fills the field.
     */
    private String wbm;
    private String wbmName;
    private String wmc;
    /**
     * wd and jd default to 0.0, which getWd and getJd cannot tell apart from a real 0.0
     * coordinate.
     */
    private double wd;
    private double jd;
    private String msxx;
    private String xzqh;
    private String xzmc;
    private String glbh;
    private String wszt;
    private String cjdw;
    private String cjr;
    private String cjsj;
    private String sslc;
    private String tpmc;
    private String gldw;
    private String zrr;
    private String bz;
    private String glName;
    private String glAddress;
    /**
     * Kept as text, so sorting records by it compares strings: "10" sorts before "9".
     */
    private String distance;
    private String addTime;
    private String glType;

    /**
     * Returns 0 for a record whose gid was never set.
     */
    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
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

    /**
     * Returns the stored double as is, with no rounding or range check.
     */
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

    public String getDistance() {
        return distance;
    }

    /**
     * Accepts any text, including null or a non-numeric value, without validation.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    /**
     * Quotes the string fields but not gid, wd or jd, and prints a null field as 'null'. For gid
     * 5, wd 29.4 and nothing else set, the output begins WzaHisPoiInfoItem{gid=5, wbm='null',
     * wbmName='null', wmc='null', wd=29.4, jd=0.0.
     */
    @Override
    public String toString() {
        return "WzaHisPoiInfoItem{" +
                "gid=" + gid +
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
                ", distance='" + distance + '\'' +
                ", addTime='" + addTime + '\'' +
                ", glType='" + glType + '\'' +
                '}';
    }
}
