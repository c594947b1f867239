// Stand-in for Baidu's outline style of circles and polygons (the map SDK is native and not
// served here).
package com.baidu.mapapi.map;

public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
