// Stand-in for Baidu's marker (the map SDK is native and not served here): an icon at a position,
// which the map view draws and hit-tests for marker clicks.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final MarkerOptions options;
    // Taken when added, as the SDK does: an app may move the same options on and add them again.
    private final LatLng position;

    Marker(MarkerOptions options) {
        super(options);
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    float getAnchorX() {
        return options.anchorX;
    }

    float getAnchorY() {
        return options.anchorY;
    }

    Point getFixedScreenPosition() {
        return options.fixedScreenPosition;
    }
}
