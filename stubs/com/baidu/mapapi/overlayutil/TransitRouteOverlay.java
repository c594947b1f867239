// Stand-in for the transit-route overlay of Baidu's map samples (apps copy it into their source),
// written from this app's calls: the route's line through each step's way points, a dot at each
// step's entrance, and start and terminal markers (getStartMarker/getTerminalMarker, or dots).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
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
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null || routeLine.getAllStep() == null) {
            return options;
        }
        for (TransitRouteLine.TransitStep step : routeLine.getAllStep()) {
            if (step.getEntrance() != null) {
                RouteOptions.addNode(options, step.getEntrance().getLocation());
            }
        }
        RouteOptions.addEnds(options, routeLine.getStarting(), getStartMarker(),
                routeLine.getTerminal(), getTerminalMarker());
        for (TransitRouteLine.TransitStep step : routeLine.getAllStep()) {
            RouteOptions.addLine(options, step.getWayPoints(), RouteOptions.LINE_COLOR);
        }
        return options;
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
