// Stand-in for the driving-route overlay of Baidu's map samples (apps copy it into their source),
// written from this app's calls: the route's line through each step's way points in getLineColor,
// a dot at each step's entrance, and start and terminal markers (getStartMarker/getTerminalMarker,
// or dots). setFocus(true) raises this route's lines above those of other routes.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private static final int FOCUS_Z_INDEX = 1;

    private DrivingRouteLine routeLine;
    private boolean focus;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** Markers first (steps, then start and terminal), then the lines. */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return RouteOptions.route(routeLine, getStartMarker(), getTerminalMarker(), getLineColor());
    }

    @Override
    public void addToMap() {
        super.addToMap();
        setFocus(focus);
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        for (Overlay overlay : overlayList) {
            if (overlay.getOptions() instanceof PolylineOptions) {
                overlay.setZIndex(focus ? FOCUS_Z_INDEX : 0);
            }
        }
    }

    /** The start icon; null for the default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal icon; null for the default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public int getLineColor() {
        return RouteOptions.LINE_COLOR;
    }
}
