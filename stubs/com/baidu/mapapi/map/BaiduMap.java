// Stand-in for Baidu's map controller (the map SDK is a native renderer that can't be had here).
// It keeps what the app puts on the map (overlays, tile layers, the info window, map type, traffic,
// indoor, my-location data and configuration, UI settings) and reads it back, keeps the map status
// (target, zoom, and the bounds worked out from the view's size, see Projection), and calls the
// app's listeners as a map does: status change start, change and finish after setMapStatus and
// animateMapStatus (posted to the main looper, as a renderer would) and while the view is dragged;
// onMapLoaded once the view is first laid out; onMapRenderFinished after each layout or change;
// marker, click and long-click listeners when the view is tapped (see MapView).
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
    private static final float DEFAULT_ZOOM = 12;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; later listeners are then not asked. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        /** Reason of a change: the user dragged the map. */
        int REASON_GESTURE = 1;
        /** Reason of a change: the app called setMapStatus or animateMapStatus. */
        int REASON_API = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable renderTask = this::render;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private InfoWindow infoWindow;
    private Point compassPosition;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapRenderCallback mapRenderCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
        this.status = withBound(DEFAULT_TARGET, DEFAULT_ZOOM);
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        overlaysChanged();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> optionsList) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions options : optionsList) {
            added.add(addOverlay(options));
        }
        return added;
    }

    /** The overlays on the map in drawing order: by z-index, then in the order they were added. */
    public List<Overlay> getOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /** Removes every overlay and the info window; tile layers stay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        overlaysChanged();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        overlaysChanged();
    }

    void overlaysChanged() {
        view.invalidate();
    }

    public TileOverlay addTileLayer(TileOverlayOptions options) {
        TileOverlay tileOverlay = new TileOverlay(options);
        tileOverlay.map = this;
        tileOverlays.add(tileOverlay);
        scheduleRender();
        return tileOverlay;
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    void removeTileOverlay(TileOverlay tileOverlay) {
        tileOverlays.remove(tileOverlay);
        tileOverlay.map = null;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindowView(window.getView());
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeInfoWindowView(infoWindow.getView());
            infoWindow = null;
        }
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    // ---- status

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    public Projection getProjection() {
        return new Projection(status, width(), height());
    }

    private void moveTo(MapStatusUpdate update) {
        MapStatus next = update.apply(status, width(), height());
        status = withBound(next.target, next.zoom);
        view.statusChanged();
        final MapStatus changed = status;
        handler.post(() -> {
            OnMapStatusChangeListener listener = statusChangeListener;
            if (listener != null && !destroyed) {
                listener.onMapStatusChangeStart(changed);
                listener.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_API);
                listener.onMapStatusChange(changed);
                listener.onMapStatusChangeFinish(changed);
            }
        });
        scheduleRender();
    }

    private MapStatus withBound(LatLng target, float zoom) {
        float clamped = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        MapStatus bare = new MapStatus(target, clamped, null);
        return new MapStatus(target, clamped, new Projection(bare, width(), height()).visibleBounds());
    }

    /** The view's size, or the screen's while the view is not laid out yet. */
    int width() {
        return view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // ---- layers and settings

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCompassPosition(Point position) {
        compassPosition = position;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    /** Spelt as the app calls it. */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        mapRenderCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Adds a marker click listener; each is asked in turn until one handles the click. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (!markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    // ---- calls from the map view

    void onViewSizeChanged() {
        status = withBound(status.target, status.zoom);
        if (!loaded) {
            loaded = true;
            handler.post(() -> {
                if (mapLoadedCallback != null && !destroyed) {
                    mapLoadedCallback.onMapLoaded();
                }
            });
        }
        scheduleRender();
    }

    void onGestureStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** Moves the map with a finger that moved by (dx, dy) pixels. */
    void onGestureMove(float dx, float dy) {
        Point center = new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy));
        status = withBound(getProjection().fromScreenLocation(center), status.zoom);
        view.statusChanged();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void onGestureEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        scheduleRender();
    }

    void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                if (listener.onMarkerClick(marker)) {
                    break;
                }
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** The topmost visible marker whose icon covers the point, or null. */
    private Marker markerAt(float x, float y) {
        List<Overlay> sorted = getOverlays();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay overlay = sorted.get(i);
            if (overlay instanceof Marker && overlay.isVisible()) {
                RectF box = markerBox((Marker) overlay);
                if (box != null && box.contains(x, y)) {
                    return (Marker) overlay;
                }
            }
        }
        return null;
    }

    /** Where the marker's icon lies on the view, or null for a marker without a position. */
    RectF markerBox(Marker marker) {
        Point p = marker.getFixedScreenPosition();
        if (p == null) {
            if (marker.getPosition() == null) {
                return null;
            }
            p = getProjection().toScreenLocation(marker.getPosition());
        }
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(view.getContext());
        float density = view.getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : MapView.DOT_RADIUS_DP * 2 * density;
        float h = icon != null ? icon.getHeight() : MapView.DOT_RADIUS_DP * 2 * density;
        float left = p.x - marker.getAnchorX() * w;
        float top = p.y - marker.getAnchorY() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private void scheduleRender() {
        handler.removeCallbacks(renderTask);
        if (!destroyed) {
            handler.post(renderTask);
        }
    }

    /** What a renderer does once the view is laid out: load the tiles in view, then report. */
    private void render() {
        if (!loaded) {
            return;
        }
        for (TileOverlay tileOverlay : new ArrayList<>(tileOverlays)) {
            tileOverlay.loadTiles(status);
        }
        if (mapRenderCallback != null) {
            mapRenderCallback.onMapRenderFinished();
        }
    }
}
