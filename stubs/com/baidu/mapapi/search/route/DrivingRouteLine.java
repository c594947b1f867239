// Stand-in for Baidu's DrivingRouteLine (the search SDK calls Baidu's servers, which can't be had
// here): a driving route made by RoutePlanSearch, with a traffic light counted at each turn.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
        super(starting, terminal, steps);
    }

    public int getLightNum() {
        return getAllStep().size() - 1;
    }

    @Override
    public String toString() {
        return "DrivingRouteLine{distance=" + getDistance() + ", duration=" + getDuration()
                + ", steps=" + getAllStep().size() + ", lights=" + getLightNum() + "}";
    }

    public static class DrivingStep extends RouteStep {

        private final int numTurns;

        DrivingStep(RouteNode entrance, RouteNode exit, String instructions, List<LatLng> wayPoints,
                    int distance, int duration, int numTurns) {
            super(entrance, exit, instructions, wayPoints, distance, duration);
            this.numTurns = numTurns;
        }

        /** The manoeuvre at the step's entrance: 1 straight on, 3 right turn, 7 left turn. */
        public int getNumTurns() {
            return numTurns;
        }
    }
}
