// Stand-in for Baidu's BusLineSearch (the search SDK calls Baidu's servers, which can't be had
// here): looks a line direction up by uid in the stand-in data (StandInData) and answers its
// stations and times on the main thread; an unknown uid or another city gets RESULT_NOT_FOUND.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StandInData;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        StandInData data = StandInData.get();
        StandInData.Direction direction = data.isCity(option.city) && option.uid != null
                ? data.direction(option.uid) : null;
        BusLineResult result = direction == null ? BusLineResult.notFound() : BusLineResult.of(direction);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetBusLineResult(result);
            }
        });
        return true;
    }
}
