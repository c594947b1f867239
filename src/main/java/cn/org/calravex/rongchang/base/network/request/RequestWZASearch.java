/*
 * Search request whose three string filters start empty, while coordinates, distance and paging
 * values default to zero.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestWZASearch {
    public String wbm = "";
    public String xzqh = "";
    public String sslc = "";
    public double mylat;
    public double mylon;
    public double distance;
    public int page;
    public int pagesize;
}
