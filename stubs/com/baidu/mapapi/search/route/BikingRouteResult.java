// Stand-in for Baidu's BikingRouteResult (the search SDK calls Baidu's servers, which can't be had
// here): the biking routes RoutePlanSearch found; with none, error RESULT_NOT_FOUND and no list.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> routeLines;

    BikingRouteResult(List<BikingRouteLine> routeLines) {
        this.routeLines = routeLines;
        if (routeLines == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
