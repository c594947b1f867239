// Stand-in for Baidu's MassTransitRouteResult (the search SDK calls Baidu's servers, which can't
// be had here): the transit routes RoutePlanSearch found, quickest first, and the cities of their
// ends; with none, error RESULT_NOT_FOUND and no list.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class MassTransitRouteResult extends SearchResult {

    private final List<MassTransitRouteLine> routeLines;
    private final TransitResultNode origin;
    private final TransitResultNode destination;

    MassTransitRouteResult(List<MassTransitRouteLine> routeLines, TransitResultNode origin,
                           TransitResultNode destination) {
        this.routeLines = routeLines;
        this.origin = origin;
        this.destination = destination;
        if (routeLines == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<MassTransitRouteLine> getRouteLines() {
        return routeLines;
    }

    public TransitResultNode getOrigin() {
        return origin;
    }

    public TransitResultNode getDestination() {
        return destination;
    }
}
