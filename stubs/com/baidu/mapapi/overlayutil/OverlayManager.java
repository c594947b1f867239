// Stand-in for the overlay manager of Baidu's map samples, which apps copy into their source (this
// app's copy is not in its tree): written from the app's calls. A subclass says what it puts on the
// map (getOverlayOptions); addToMap puts it there, removeFromMap takes it off, zoomToSpan shows it
// whole. Passed to BaiduMap.setOnMarkerClickListener, it answers clicks on its own markers through
// onOverlayClick with the marker's index in getOverlayOptions.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap baiduMap;
    final List<Overlay> overlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** What this overlay puts on the map, built afresh from its data on each call. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Puts the overlay on the map, replacing what an earlier addToMap put there. */
    public void addToMap() {
        removeFromMap();
        overlayList.addAll(baiduMap.addOverlays(getOverlayOptions()));
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlayList) {
            overlay.remove();
        }
        overlayList.clear();
    }

    /** Moves the map to show everything this overlay put on it. */
    public void zoomToSpan() {
        zoomTo(spanPoints());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = overlayList.indexOf(marker);
        return index >= 0 && onOverlayClick(index);
    }

    /** A click on the marker made from getOverlayOptions().get(index); true when handled. */
    protected boolean onOverlayClick(int index) {
        return false;
    }

    /** The marker positions and line points of what is on the map. */
    List<LatLng> spanPoints() {
        List<LatLng> points = new ArrayList<>();
        for (Overlay overlay : overlayList) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay.getOptions() instanceof PolylineOptions) {
                points.addAll(((PolylineOptions) overlay.getOptions()).getPoints());
            }
        }
        return points;
    }

    void zoomTo(List<LatLng> points) {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
