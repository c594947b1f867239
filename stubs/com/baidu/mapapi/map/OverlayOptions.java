// Stand-in for Baidu's overlay options (the map SDK is native and not served here): what the app
// describes before BaiduMap.addOverlay turns it into an Overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    int zIndex;
    Bundle extraInfo;

    /** The overlay that BaiduMap keeps for these options. */
    Overlay newOverlay() {
        return new Overlay(this);
    }
}
