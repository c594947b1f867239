// Stand-in for Baidu's tile overlay (the map SDK is native and not served here). After each change
// of the map status it works out the tiles in view (x and y of the 256-pixel Web-Mercator tiles at
// the rounded zoom, y counted from the north, inside the options' bounds), asks the provider for
// the URL of each and keeps the URLs; it fetches and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class TileOverlay {

    private final TileOverlayOptions options;
    private final List<String> tileUrls = new ArrayList<>();
    BaiduMap map;

    TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }

    /** The URLs asked for since the overlay was added or its cache last cleared, oldest first. */
    public List<String> getTileUrls() {
        return new ArrayList<>(tileUrls);
    }

    public boolean clearTileCache() {
        tileUrls.clear();
        return true;
    }

    public void removeTileOverlay() {
        if (map != null) {
            map.removeTileOverlay(this);
        }
    }

    void loadTiles(MapStatus status) {
        UrlTileProvider provider = options.tileProvider;
        int z = Math.round(status.zoom);
        if (provider == null || z < provider.getMinDisLevel() || z > provider.getMaxDisLevel()) {
            return;
        }
        LatLngBounds view = status.bound;
        double north = view.northeast.latitude;
        double south = view.southwest.latitude;
        double east = view.northeast.longitude;
        double west = view.southwest.longitude;
        if (options.bounds != null) {
            north = Math.min(north, options.bounds.northeast.latitude);
            south = Math.max(south, options.bounds.southwest.latitude);
            east = Math.min(east, options.bounds.northeast.longitude);
            west = Math.max(west, options.bounds.southwest.longitude);
            if (north < south || east < west) {
                return;
            }
        }
        int tiles = 1 << z;
        int minX = tile(Projection.x(west), tiles);
        int maxX = tile(Projection.x(east), tiles);
        int minY = tile(Projection.y(north), tiles);
        int maxY = tile(Projection.y(south), tiles);
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                String url = provider.getTileUrl()
                        .replace("{x}", Integer.toString(x))
                        .replace("{y}", Integer.toString(y))
                        .replace("{z}", Integer.toString(z));
                if (!tileUrls.contains(url)) {
                    tileUrls.add(url);
                }
            }
        }
    }

    private static int tile(double worldPosition, int tiles) {
        return Math.max(0, Math.min(tiles - 1, (int) Math.floor(worldPosition * tiles)));
    }
}
