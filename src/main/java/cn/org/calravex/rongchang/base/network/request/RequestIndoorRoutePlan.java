/*
 * Route-plan body holding shop, storey, and a start and an end point; Gson serializes it from its
 * fields.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 室内路径规划：X 为经度，Y 为纬度
 */
public class RequestIndoorRoutePlan {
    private String shop;
    private String storey;
    /**
     * Coordinates default to 0.0, so a point left unset is sent as 0,0 rather than omitted. A null
     * shop or storey is left out, because Gson skips null fields by default.
     */
    private double startX;
    private double startY;
    private double endX;
    private double endY;

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public double getEndX() {
        return endX;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public double getEndY() {
        return endY;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }
}
