// Stand-in for Baidu's TransitRouteResult (the search SDK calls Baidu's servers, which can't be had
// here): a parameter type of OnGetRoutePlanResultListener. The app plans transit only with
// masstransitSearch, so nothing answers with this type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    private TransitRouteResult() {
    }

    public List<TransitRouteLine> getRouteLines() {
        return Collections.emptyList();
    }
}
