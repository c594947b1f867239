// Stand-in for Baidu's ReverseGeoCodeResult (the search SDK calls Baidu's servers, which can't be
// had here): what GeoCoder says of a point: the address of the nearest place, a description such
// as "六纬路广场附近12米", and the places within the asked radius, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final String address;
    private final String sematicDescription;
    private final String cityCode;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, String sematicDescription, String cityCode,
                         List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
        this.cityCode = cityCode;
        this.poiList = poiList;
        if (address == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
