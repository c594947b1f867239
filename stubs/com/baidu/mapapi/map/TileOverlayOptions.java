// Stand-in for Baidu's tile overlay options (the map SDK is native and not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class TileOverlayOptions {

    UrlTileProvider tileProvider;
    LatLngBounds bounds;
    int maxTileTmp;

    public TileOverlayOptions tileProvider(UrlTileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    /** The size of the tile cache in bytes; kept, the stand-in caches only URLs. */
    public TileOverlayOptions setMaxTileTmp(int maxTileTmp) {
        this.maxTileTmp = maxTileTmp;
        return this;
    }

    /** Tiles are asked for only inside these bounds. */
    public TileOverlayOptions setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }
}
