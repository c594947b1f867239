// Stand-in for Baidu's URL tile provider (the map SDK is native and not served here). getTileUrl
// gives a URL template with {x}, {y} and {z}, which the tile overlay fills in for each tile in
// view while the zoom is between getMinDisLevel and getMaxDisLevel.
package com.baidu.mapapi.map;

public abstract class UrlTileProvider {

    public abstract String getTileUrl();

    public abstract int getMaxDisLevel();

    public abstract int getMinDisLevel();
}
