// Stand-in for Baidu's OnGetBusLineSearchResultListener (the search SDK calls Baidu's servers,
// which can't be had here): how BusLineSearch answers, on the main thread.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
