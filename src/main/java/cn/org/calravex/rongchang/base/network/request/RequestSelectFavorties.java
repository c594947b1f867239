/*
 * Request payload carrying only a public positionId string.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestSelectFavorties {

    public String positionId;


}
