// Stand-in for Baidu's IndoorRouteResult (the search SDK calls Baidu's servers, which can't be had
// here): only a parameter type of OnGetRoutePlanResultListener; the app plans no indoor route
// through Baidu.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
