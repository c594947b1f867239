/*
 * POI search by name, paging and own position; name starts empty and every number starts at zero.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestWzaPoiSearch {
    public String name = "";
    public int page;
    public int pagesize;
    public double mylon;
    public double mylat;
}
