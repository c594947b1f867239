// Stand-in for Baidu's OnGetGeoCoderResultListener (the search SDK calls Baidu's servers, which
// can't be had here): how GeoCoder answers, on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
