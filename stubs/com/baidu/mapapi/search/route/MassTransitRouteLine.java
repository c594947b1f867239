// MINIMAL placeholder written by issue 5 so that overlayutil compiles; the search stand-ins of
// issue 6 replace it (Baidu's search SDK is native and not served here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {

    private List<List<TransitStep>> newSteps;

    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    public static class TransitStep {
        private List<LatLng> wayPoints;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
