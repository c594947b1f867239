/*
 * Location report in which longitude, latitude and time are all strings, null until set.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestReportLocation {
    public String longitude;//经度
    public String latitude;//纬度
    public String time;
}
