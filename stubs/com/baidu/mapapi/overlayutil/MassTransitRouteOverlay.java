// Stand-in for the mass-transit-route overlay of Baidu's map samples (apps copy it into their
// source), written from this app's calls: a line through the way points of each step of each leg
// (getNewSteps), a dot where each step starts, and start and terminal markers
// (getStartMarker/getTerminalMarker, or dots). The app's copy adds setStartLat/setEndLat, the
// trip's own start and end, which zoomToSpanZ shows together with the route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteOverlay extends OverlayManager {

    private MassTransitRouteLine routeLine;
    private LatLng startLat;
    private LatLng endLat;

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(MassTransitRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void setStartLat(LatLng startLat) {
        this.startLat = startLat;
    }

    public void setEndLat(LatLng endLat) {
        this.endLat = endLat;
    }

    /** Markers first (steps, then start and terminal), then the lines. */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null || routeLine.getNewSteps() == null) {
            return options;
        }
        for (List<MassTransitRouteLine.TransitStep> leg : routeLine.getNewSteps()) {
            for (MassTransitRouteLine.TransitStep step : leg) {
                if (step.getWayPoints() != null && !step.getWayPoints().isEmpty()) {
                    RouteOptions.addNode(options, step.getWayPoints().get(0));
                }
            }
        }
        RouteOptions.addEnds(options, routeLine.getStarting(), getStartMarker(),
                routeLine.getTerminal(), getTerminalMarker());
        for (List<MassTransitRouteLine.TransitStep> leg : routeLine.getNewSteps()) {
            for (MassTransitRouteLine.TransitStep step : leg) {
                RouteOptions.addLine(options, step.getWayPoints(), RouteOptions.LINE_COLOR);
            }
        }
        return options;
    }

    /** Like zoomToSpan, with the trip's start and end (setStartLat/setEndLat) in view too. */
    public void zoomToSpanZ() {
        List<LatLng> points = spanPoints();
        if (startLat != null) {
            points.add(startLat);
        }
        if (endLat != null) {
            points.add(endLat);
        }
        zoomTo(points);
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
