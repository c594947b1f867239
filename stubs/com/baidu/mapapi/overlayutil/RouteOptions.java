// Part of the overlayutil stand-in (Baidu's sample overlays, written from this app's calls): the
// markers and lines that the route overlays put on the map, and their default icons (plain dots).
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the markers and lines that the route overlays draw, in the order that the overlays' click
 * indexes rely on: step dots, then start and terminal, then lines. Its default start, terminal and
 * step icons are dots drawn on a canvas, unlike Baidu's sample overlays, which load image assets.
 */
final class RouteOptions {

    static final int LINE_COLOR = 0xFF3385FF;
    static final int LINE_WIDTH = 10;

    private static final int START_COLOR = 0xFF2DB84D;
    private static final int TERMINAL_COLOR = 0xFFE53935;
    private static final int NODE_COLOR = 0xFF3385FF;

    private RouteOptions() {
    }

    /** A route's markers first (steps, then start and terminal), then its lines. */
    static List<OverlayOptions> route(RouteLine<? extends RouteStep> line, BitmapDescriptor startIcon,
                                      BitmapDescriptor terminalIcon, int color) {
        List<OverlayOptions> options = new ArrayList<>();
        if (line == null || line.getAllStep() == null) {
            return options;
        }
        for (RouteStep step : line.getAllStep()) {
            if (step.getEntrance() != null) {
                addNode(options, step.getEntrance().getLocation());
            }
        }
        addEnds(options, line.getStarting(), startIcon, line.getTerminal(), terminalIcon);
        for (RouteStep step : line.getAllStep()) {
            addLine(options, step.getWayPoints(), color);
        }
        return options;
    }

    /** A small dot at a step's start. */
    static void addNode(List<OverlayOptions> options, LatLng position) {
        if (position != null) {
            options.add(new MarkerOptions().position(position).anchor(0.5f, 0.5f).zIndex(5)
                    .icon(dot(NODE_COLOR, 16)));
        }
    }

    /** The start and terminal markers, with the given icons or green and red dots. */
    static void addEnds(List<OverlayOptions> options, RouteNode start, BitmapDescriptor startIcon,
                        RouteNode terminal, BitmapDescriptor terminalIcon) {
        if (start != null && start.getLocation() != null) {
            options.add(new MarkerOptions().position(start.getLocation()).zIndex(10)
                    .icon(startIcon != null ? startIcon : dot(START_COLOR, 32)));
        }
        if (terminal != null && terminal.getLocation() != null) {
            options.add(new MarkerOptions().position(terminal.getLocation()).zIndex(10)
                    .icon(terminalIcon != null ? terminalIcon : dot(TERMINAL_COLOR, 32)));
        }
    }

    static void addLine(List<OverlayOptions> options, List<LatLng> points, int color) {
        if (points != null && points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(LINE_WIDTH).color(color));
        }
    }

    static BitmapDescriptor dot(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
