// Stand-in for Baidu's PoiSearch (the search SDK calls Baidu's servers, which can't be had here):
// finds places of the stand-in data (StandInData) by keyword, in the city or within a radius, and
// answers one page of them on the main thread, as the service does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /** Places of the city matching the keyword, best match first. */
    public boolean searchInCity(PoiCitySearchOption option) {
        StandInData data = StandInData.get();
        List<StandInData.Place> found = new ArrayList<>();
        if (data.isCity(option.city)) {
            for (StandInData.Place place : data.searchable) {
                if (rank(place, option.keyword) >= 0) {
                    found.add(place);
                }
            }
            found.sort(Comparator.comparingInt(place -> rank(place, option.keyword)));
        }
        answer(page(found, option.pageNum, option.pageCapacity, option.scope == 2), option.pageNum);
        return true;
    }

    /** Places within the radius matching the keyword, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        StandInData data = StandInData.get();
        List<StandInData.Place> found = new ArrayList<>();
        LatLng center = option.location;
        if (center != null) {
            for (StandInData.Place place : data.searchable) {
                if (rank(place, option.keyword) >= 0
                        && StandInData.distance(center, place.location()) <= option.radius) {
                    found.add(place);
                }
            }
            found.sort(Comparator.comparingDouble(place -> StandInData.distance(center, place.location())));
        }
        answer(page(found, option.pageNum, option.pageCapacity, option.scope == 2), option.pageNum);
        return true;
    }

    /**
     * How well a place matches: 0 its name starts with the keyword, 1 its name holds it, 2 its tag
     * holds it, 3 the keyword's characters come in order in its name or tag ("公交站" in
     * "公交车站"), 4 its address holds it; -1 no match.
     */
    private static int rank(StandInData.Place place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return -1;
        }
        String key = keyword.trim().toLowerCase();
        String name = place.name.toLowerCase();
        String tag = place.tag == null ? "" : place.tag.toLowerCase();
        if (name.startsWith(key)) {
            return 0;
        }
        if (name.contains(key)) {
            return 1;
        }
        if (tag.contains(key)) {
            return 2;
        }
        if (inOrder(key, name) || inOrder(key, tag)) {
            return 3;
        }
        if (place.address != null && place.address.toLowerCase().contains(key)) {
            return 4;
        }
        return -1;
    }

    private static boolean inOrder(String key, String text) {
        int at = 0;
        for (int i = 0; i < key.length(); i++) {
            at = text.indexOf(key.charAt(i), at);
            if (at < 0) {
                return false;
            }
            at++;
        }
        return true;
    }

    private static List<PoiInfo> page(List<StandInData.Place> found, int pageNum, int pageCapacity, boolean detail) {
        String city = StandInData.get().city;
        List<PoiInfo> page = new ArrayList<>();
        int from = Math.max(0, pageNum) * Math.max(1, pageCapacity);
        for (int i = from; i < found.size() && i < from + Math.max(1, pageCapacity); i++) {
            page.add(found.get(i).toPoiInfo(city, detail));
        }
        return page;
    }

    private void answer(List<PoiInfo> page, int pageNum) {
        PoiResult result = new PoiResult(page, pageNum);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
