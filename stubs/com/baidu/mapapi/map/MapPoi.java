// Stand-in for Baidu's base-map POI type (the map SDK is native and not served here). The stand-in
// map draws no POIs of its own, so OnMapClickListener.onMapPoiClick is never called.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
