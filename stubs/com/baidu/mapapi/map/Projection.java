// Stand-in for Baidu's projection (the map SDK is native and not served here): it maps positions to
// pixels of the map view and back, Web-Mercator style, from one map status: at zoom z the world is
// 256 * 2^z pixels wide, so a pixel is about 156543 * cos(latitude) / 2^z metres, and the status'
// target sits at the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {

    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.worldSize = worldSize(status.zoom);
        this.centerX = x(status.target.longitude) * worldSize;
        this.centerY = y(status.target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng position) {
        double px = x(position.longitude) * worldSize - centerX + width / 2.0;
        double py = y(position.latitude) * worldSize - centerY + height / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = (point.x - width / 2.0 + centerX) / worldSize;
        double wy = (point.y - height / 2.0 + centerY) / worldSize;
        return new LatLng(latitude(wy), wx * 360 - 180);
    }

    /** The bounds in view. */
    LatLngBounds visibleBounds() {
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        LatLng southwest = fromScreenLocation(new Point(0, height));
        return new LatLngBounds(northeast, southwest);
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** x of a longitude on a world of size 1, from 0 (180° W) to 1 (180° E). */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y of a latitude on a world of size 1, from 0 (north) to 1 (south). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double y) {
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }

    /** The highest zoom at which the bounds fit in a view of this size, with a little margin. */
    static float zoomToFit(LatLngBounds bounds, int width, int height, float fallback) {
        double dx = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
        double dy = y(bounds.southwest.latitude) - y(bounds.northeast.latitude);
        double scale = Math.min(dx > 0 ? width * 0.9 / (256 * dx) : Double.MAX_VALUE,
                dy > 0 ? height * 0.9 / (256 * dy) : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            return fallback;
        }
        return (float) (Math.log(scale) / Math.log(2));
    }
}
