// Stand-in for the transit-route overlay of Baidu's map samples (apps copy it into their source),
// written from this app's calls: the route's line through each step's way points, a dot at each
// step's entrance, and start and terminal markers (getStartMarker/getTerminalMarker, or dots).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

public class TransitRouteOverlay extends OverlayManager {

    private TransitRouteLine routeLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** Markers first (steps, then start and terminal), then the lines. */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return RouteOptions.route(routeLine, getStartMarker(), getTerminalMarker(), RouteOptions.LINE_COLOR);
    }

    /** The start icon; null for the default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal icon; null for the default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
