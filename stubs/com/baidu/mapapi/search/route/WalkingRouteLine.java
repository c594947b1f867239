// Stand-in for Baidu's WalkingRouteLine (the search SDK calls Baidu's servers, which can't be had
// here): a walking route made by RoutePlanSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps) {
        super(starting, terminal, steps);
    }

    public static class WalkingStep extends RouteStep {

        WalkingStep(RouteNode entrance, RouteNode exit, String instructions, List<LatLng> wayPoints,
                    int distance, int duration) {
            super(entrance, exit, instructions, wayPoints, distance, duration);
        }
    }
}
