// Stand-in for Baidu's overlay (the map SDK is native and not served here): one thing the app put
// on the map, with its options, extra info, z-index and visibility, until it is removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    private final OverlayOptions options;
    private Bundle extraInfo;
    private int zIndex;
    private boolean visible = true;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
        this.extraInfo = options.extraInfo;
        this.zIndex = options.zIndex;
    }

    /** The options this overlay was added with (MarkerOptions, PolylineOptions, ...). */
    public OverlayOptions getOptions() {
        return options;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (map != null) {
            map.overlaysChanged();
        }
    }

    /** True while the overlay is on a map and not hidden. */
    public boolean isVisible() {
        return visible && map != null;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
