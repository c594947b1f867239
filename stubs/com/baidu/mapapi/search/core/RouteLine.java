// MINIMAL placeholder written by issue 5 so that overlayutil compiles; the search stand-ins of
// issue 6 replace it (Baidu's search SDK is native and not served here).
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T> {

    private RouteNode starting;
    private RouteNode terminal;
    private List<T> steps;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
