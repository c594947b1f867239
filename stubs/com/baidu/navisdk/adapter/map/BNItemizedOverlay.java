// Stand-in for part of Baidu's driving-navigation SDK, a native navigation engine that can't be had here:
// marks drawn on the guide map. The stand-in's guide view is text with no map to draw them on, so
// the marks are dropped.
package com.baidu.navisdk.adapter.map;

import android.graphics.drawable.Drawable;

public class BNItemizedOverlay {
    public BNItemizedOverlay(Drawable marker) {
    }

    public void addItem(BNOverlayItem item) {
    }

    public void show() {
    }
}
