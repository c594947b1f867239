// Stand-in for Baidu's map status update (the map SDK is native and not served here): a move to a
// new status, or to the status that fits some bounds in the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The new target and zoom, given the current status and the view's size in pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), Projection.zoomToFit(bounds, width, height, current.zoom), null);
        }
        LatLng target = status.target != null ? status.target : current.target;
        float zoom = Float.isNaN(status.zoom) ? current.zoom : status.zoom;
        return new MapStatus(target, zoom, null);
    }
}
