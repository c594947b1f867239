/*
 * Summary request holding a name and a lon/lat pair; the coordinates default to 0.0.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestWZASummary {
    public String name;
    public double lon;
    public double lat;
}
