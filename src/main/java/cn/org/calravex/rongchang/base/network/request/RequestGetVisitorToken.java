/*
 * Request payload holding a single public uuid string field.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestGetVisitorToken {

    public String uuid;


}
