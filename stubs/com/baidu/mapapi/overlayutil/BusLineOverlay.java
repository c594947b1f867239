// Stand-in for the bus-line overlay of Baidu's map samples (apps copy it into their source),
// written from this app's calls: a marker at each station (station i is getOverlayOptions().get(i);
// the station chosen with setPoi, an addition of the app's copy, is drawn larger) and the line
// through each step's way points. A click on station i calls onBusStationClick(i).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends OverlayManager {

    private static final int STATION_COLOR = 0xFF3385FF;
    private static final int CHOSEN_STATION_COLOR = 0xFFE53935;

    private BusLineResult busLineResult;
    private int poi = -1;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult busLineResult) {
        this.busLineResult = busLineResult;
    }

    /** The index of the station to single out, -1 for none. */
    public void setPoi(int poi) {
        this.poi = poi;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (busLineResult == null) {
            return options;
        }
        List<BusLineResult.BusStation> stations = busLineResult.getStations();
        if (stations != null) {
            for (int i = 0; i < stations.size(); i++) {
                boolean chosen = i == poi;
                options.add(new MarkerOptions().position(stations.get(i).getLocation())
                        .anchor(0.5f, 0.5f).zIndex(chosen ? 10 : 5)
                        .icon(RouteOptions.dot(chosen ? CHOSEN_STATION_COLOR : STATION_COLOR, chosen ? 32 : 20)));
            }
        }
        if (busLineResult.getSteps() != null) {
            for (BusLineResult.BusStep step : busLineResult.getSteps()) {
                RouteOptions.addLine(options, step.getWayPoints(), RouteOptions.LINE_COLOR);
            }
        }
        return options;
    }

    /** Centres the map on the point, zoomed out enough to show the whole line around it. */
    public void zoomToSpan(LatLng center) {
        List<LatLng> points = new ArrayList<>();
        points.add(center);
        for (LatLng point : spanPoints()) {
            points.add(point);
            points.add(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
        }
        zoomTo(points);
    }

    @Override
    protected boolean onOverlayClick(int index) {
        List<BusLineResult.BusStation> stations = busLineResult == null ? null : busLineResult.getStations();
        return stations != null && index < stations.size() && onBusStationClick(index);
    }

    /** A click on station index; true when handled. */
    public boolean onBusStationClick(int index) {
        return false;
    }
}
