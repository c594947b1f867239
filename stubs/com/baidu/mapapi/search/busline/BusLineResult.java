// MINIMAL placeholder written by issue 5 so that overlayutil compiles; the search stand-ins of
// issue 6 replace it (Baidu's search SDK is native and not served here).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class BusLineResult {

    private List<BusStation> stations;
    private List<BusStep> steps;

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public static class BusStation extends RouteNode {
    }

    public static class BusStep {
        private List<LatLng> wayPoints;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
