// MINIMAL placeholder written by issue 5 so that overlayutil compiles; the search stand-ins of
// issue 6 replace it (Baidu's search SDK is native and not served here).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private LatLng location;
    private String title;

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
