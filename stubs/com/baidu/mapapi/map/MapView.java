// Stand-in for Baidu's map view (the map SDK is a native renderer that can't be had here): a plain
// ViewGroup, usable in layouts, whose getMap() gives the BaiduMap that keeps the map's state. It
// draws a plain background with the lines, shapes and markers on it (a marker is its icon, or a dot
// when it has none) and the my-location dot; the info window is a child view above its position.
// Touch: a tap on a marker calls the marker click listeners, a tap elsewhere onMapClick, a long
// press onMapLongClick, and a drag moves the map (status change start, change and finish).
// Lifecycle calls are accepted.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Owns one BaiduMap made at construction; status changes come back through statusChanged, which
 * lays out and redraws, and onLayout places the info window child with the map's projection.
 */
public class MapView extends ViewGroup {

    static final float DOT_RADIUS_DP = 6;

    private static String customMapStylePath;
    private static boolean mapCustomEnabled;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindowView;
    private Point zoomControlsPosition;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean longPressed;
    private final Runnable longPress = () -> {
        longPressed = true;
        getMap().onLongPress(downX, downY);
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The path is only stored, and this stub never reads it, while Baidu applies the style file to
     * the map.
     */
    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    /**
     * The flag is only stored and never read here, while Baidu turns the custom style on or off
     * with it.
     */
    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnabled = enable;
    }

    /**
     * The point is only stored, since this stub draws no zoom controls, while Baidu's view moves
     * its controls there.
     */
    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
    }

    /**
     * Does nothing here, while Baidu's MapView resumes its renderer on this call.
     */
    public void onResume() {
    }

    /**
     * Does nothing here, while Baidu's MapView pauses its renderer on this call.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.onDestroy();
        removeCallbacks(longPress);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // ---- info window and layout

    void showInfoWindowView(View view) {
        infoWindowView = view;
        addView(view);
    }

    void removeInfoWindowView(View view) {
        removeView(view);
        if (infoWindowView == view) {
            infoWindowView = null;
        }
    }

    void statusChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onViewSizeChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow window = map.getInfoWindow();
        if (window != null && infoWindowView != null) {
            Point p = map.getProjection().toScreenLocation(window.getPosition());
            int w = infoWindowView.getMeasuredWidth();
            int h = infoWindowView.getMeasuredHeight();
            int bottom = p.y + window.getYOffset();
            infoWindowView.layout(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
        }
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !longPressed
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    removeCallbacks(longPress);
                    map.onGestureStart();
                }
                if (dragging) {
                    map.onGestureMove(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    map.onGestureEnd();
                } else if (!longPressed) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragging) {
                    map.onGestureEnd();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat colour is drawn where Baidu renders map tiles, and the satellite type only swaps
        // that colour.
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3E5B3A : 0xFFF2EFE9);
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.getOverlays()) {
            if (!overlay.isVisible()) {
                continue;
            }
            OverlayOptions options = overlay.getOptions();
            if (options instanceof PolylineOptions) {
                drawPolyline(canvas, projection, (PolylineOptions) options);
            } else if (options instanceof PolygonOptions) {
                PolygonOptions polygon = (PolygonOptions) options;
                drawShape(canvas, path(projection, polygon.getPoints(), true), polygon.getFillColor(), polygon.getStroke());
            } else if (options instanceof CircleOptions) {
                CircleOptions circle = (CircleOptions) options;
                if (circle.getCenter() != null) {
                    Point c = projection.toScreenLocation(circle.getCenter());
                    Path path = new Path();
                    path.addCircle(c.x, c.y, (float) (circle.getRadius() / metresPerPixel(circle.getCenter().latitude)), Path.Direction.CW);
                    drawShape(canvas, path, circle.getFillColor(), circle.getStroke());
                }
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, density);
            }
        }
        MyLocationData location = map.getLocationData();
        if (map.isMyLocationEnabled() && location != null) {
            Point p = projection.toScreenLocation(new LatLng(location.latitude, location.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332F80ED);
            canvas.drawCircle(p.x, p.y, (float) (location.accuracy / metresPerPixel(location.latitude)), paint);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, DOT_RADIUS_DP * density, paint);
        }
    }

    private double metresPerPixel(double latitude) {
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, map.getMapStatus().zoom);
    }

    private void drawPolyline(Canvas canvas, Projection projection, PolylineOptions line) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getWidth());
        paint.setColor(line.getColor());
        paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 2f, line.getWidth() * 2f}, 0) : null);
        canvas.drawPath(path(projection, line.getPoints(), false), paint);
        paint.setPathEffect(null);
    }

    private void drawShape(Canvas canvas, Path path, int fillColor, Stroke stroke) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.strokeWidth);
            paint.setColor(stroke.color);
            canvas.drawPath(path, paint);
        }
    }

    private void drawMarker(Canvas canvas, Marker marker, float density) {
        RectF box = map.markerBox(marker);
        if (box == null) {
            return;
        }
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, box.left, box.top, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(box.centerX(), box.centerY(), DOT_RADIUS_DP * density, paint);
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        if (points == null) {
            return path;
        }
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }
}
