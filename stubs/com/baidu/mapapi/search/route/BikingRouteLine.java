// Stand-in for Baidu's BikingRouteLine (the search SDK calls Baidu's servers, which can't be had
// here): a cycling route made by RoutePlanSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    BikingRouteLine(RouteNode starting, RouteNode terminal, List<BikingStep> steps) {
        super(starting, terminal, steps);
    }

    public static class BikingStep extends RouteStep {

        BikingStep(RouteNode entrance, RouteNode exit, String instructions, List<LatLng> wayPoints,
                   int distance, int duration) {
            super(entrance, exit, instructions, wayPoints, distance, duration);
        }
    }
}
