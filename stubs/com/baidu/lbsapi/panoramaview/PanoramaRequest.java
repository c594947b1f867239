// Stand-in for Baidu's PanoramaRequest (the panorama SDK is native and calls Baidu's servers, which
// can't be had here): finds the street view nearest a point among the places of the stand-in data
// (StandInData) that have one, within 100 m. It answers at once, on the calling thread, as the
// app expects (it calls it from a worker thread).
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInData;

public class PanoramaRequest {

    private static final double RANGE = 100;
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        LatLng point = new LatLng(latitude, longitude);
        StandInData.Place nearest = null;
        for (StandInData.Place place : StandInData.get().places) {
            if (place.pano != null && StandInData.distance(point, place.location()) <= RANGE
                    && (nearest == null || StandInData.distance(point, place.location())
                    < StandInData.distance(point, nearest.location()))) {
                nearest = place;
            }
        }
        if (nearest == null) {
            return new BaiduPanoData(null, null, 0, 0);
        }
        Point mercator = CoordinateConverter.LLConverter2MC(nearest.lng, nearest.lat);
        return new BaiduPanoData(nearest.pano, nearest.name, mercator.x, mercator.y);
    }
}
