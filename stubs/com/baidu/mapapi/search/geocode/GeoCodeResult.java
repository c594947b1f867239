// Stand-in for Baidu's GeoCodeResult (the search SDK calls Baidu's servers, which can't be had
// here): only a parameter type of OnGetGeoCoderResultListener; the app never geocodes an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
