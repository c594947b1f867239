// Stand-in for Baidu's TransitRouteLine (the search SDK calls Baidu's servers, which can't be had
// here): only a type the app tests steps against. The app plans transit with masstransitSearch
// (MassTransitRouteLine), so no line of this type is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.Collections;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    private TransitRouteLine() {
        super(null, null, Collections.emptyList());
    }

    public static class TransitStep extends RouteStep {

        private TransitStep() {
            super(null, null, null, null, 0, 0);
        }
    }
}
