// Stand-in for Baidu's PoiDetailSearchResult (the search SDK calls Baidu's servers, which can't be had here): only a
// parameter type of OnGetPoiSearchResultListener; the app starts no search that answers with it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
