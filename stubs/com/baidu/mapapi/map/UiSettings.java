// Stand-in for Baidu's map UI settings (the map SDK is native and not served here): it keeps the
// switches; the stand-in map has no compass and does not rotate.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean compassEnabled;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
