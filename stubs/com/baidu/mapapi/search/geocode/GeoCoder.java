// Stand-in for Baidu's GeoCoder (the search SDK calls Baidu's servers, which can't be had here):
// reverse geocoding from the stand-in data (StandInData), answered on the main thread. A point
// gets the street address of the nearest place, a description such as "六纬路广场附近12米", and
// the places and stations within the asked radius, nearest first. A point with no place within
// 3 km is outside the data's coverage and gets RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private static final double COVERAGE = 3000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = describe(option.location, option.radius);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult describe(LatLng point, int radius) {
        StandInData data = StandInData.get();
        StandInData.Place nearest = null;
        if (point != null) {
            for (StandInData.Place place : data.places) {
                if (nearest == null || distance(point, place) < distance(point, nearest)) {
                    nearest = place;
                }
            }
        }
        if (nearest == null || distance(point, nearest) > COVERAGE) {
            return new ReverseGeoCodeResult(point, null, null, null, null);
        }
        List<StandInData.Place> around = new ArrayList<>();
        for (StandInData.Place place : data.places) {
            if (distance(point, place) <= radius) {
                around.add(place);
            }
        }
        for (StandInData.Place place : data.stationPlaces) {
            if (distance(point, place) <= radius) {
                around.add(place);
            }
        }
        around.sort(Comparator.comparingDouble(place -> distance(point, place)));
        List<PoiInfo> poiList = new ArrayList<>();
        for (StandInData.Place place : around) {
            poiList.add(place.toPoiInfo(data.city, true));
        }
        String description = nearest.name + "附近" + Math.round(distance(point, nearest)) + "米";
        return new ReverseGeoCodeResult(point, nearest.address, description, data.cityCode, poiList);
    }

    private static double distance(LatLng point, StandInData.Place place) {
        return StandInData.distance(point, place.location());
    }

    /** Drops the listener: an answer still on its way is not delivered. */
    public void destroy() {
        listener = null;
    }
}
