/*
 * Request body for adding a favorite position; all string fields except positionId start empty,
 * and coordinates default to 0.0.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestAddFavorties {
    public String positionId;
    public String positionAddress = "";
    public double latitude;
    public double longitude;
    public String positionUrl = "";
    public String positionName = "";
    public String positionFloor = "";
    public String positionDescription = "";
}
