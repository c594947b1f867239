// Stand-in for Baidu's RoutePlanSearch (the search SDK calls Baidu's servers, which can't be had
// here): plans routes without a road network, answered on the main thread. Walking, cycling and
// driving go along a grid: first north or south, then a turn east or west (one straight leg when
// the ends share a latitude or longitude); driving also answers east or west first, as a second
// line, where the ends differ in both. Mass transit rides a line of the stand-in data
// (StandInData) that has a station within 1 km of each end, in the right order, walking straight
// to and from it; with no such line the route is one straight walk. Distances are great-circle
// metres, durations come from each mode's speed. Ends under 10 m apart give RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BusInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {

    /** Speeds in metres per second; bus and subway include their stops. */
    private static final double WALK_SPEED = 1.1;
    private static final double BIKE_SPEED = 4.2;
    private static final double DRIVE_SPEED = 8.3;
    private static final double BUS_SPEED = 5.0;
    private static final double SUBWAY_SPEED = 9.7;
    private static final double MAX_WALK_TO_STATION = 1000;
    private static final double TOO_NEAR = 10;
    private static final String START = "起点";
    private static final String END = "终点";

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        List<WalkingRouteLine> lines = null;
        if (plannable(from, to)) {
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            for (Leg leg : gridLegs(from, new LatLng(to.latitude, from.longitude), to, "步行", WALK_SPEED)) {
                steps.add(new WalkingRouteLine.WalkingStep(leg.entrance, leg.exit, leg.instructions, leg.wayPoints,
                        leg.distance, leg.duration));
            }
            lines = Collections.singletonList(new WalkingRouteLine(node(START, from), node(END, to), steps));
        }
        WalkingRouteResult result = new WalkingRouteResult(lines);
        post(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        List<BikingRouteLine> lines = null;
        if (plannable(from, to)) {
            List<BikingRouteLine.BikingStep> steps = new ArrayList<>();
            for (Leg leg : gridLegs(from, new LatLng(to.latitude, from.longitude), to, "骑行", BIKE_SPEED)) {
                steps.add(new BikingRouteLine.BikingStep(leg.entrance, leg.exit, leg.instructions, leg.wayPoints,
                        leg.distance, leg.duration));
            }
            lines = Collections.singletonList(new BikingRouteLine(node(START, from), node(END, to), steps));
        }
        BikingRouteResult result = new BikingRouteResult(lines);
        post(() -> listener.onGetBikingRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        List<DrivingRouteLine> lines = null;
        if (plannable(from, to)) {
            lines = new ArrayList<>();
            for (LatLng corner : new LatLng[] {new LatLng(to.latitude, from.longitude), new LatLng(from.latitude, to.longitude)}) {
                List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
                for (Leg leg : gridLegs(from, corner, to, "行驶", DRIVE_SPEED)) {
                    steps.add(new DrivingRouteLine.DrivingStep(leg.entrance, leg.exit, leg.instructions, leg.wayPoints,
                            leg.distance, leg.duration, leg.turn));
                }
                if (lines.isEmpty() || steps.size() > 1) {
                    lines.add(new DrivingRouteLine(node(START, from), node(END, to), steps));
                }
            }
        }
        DrivingRouteResult result = new DrivingRouteResult(lines);
        post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        List<MassTransitRouteLine> lines = null;
        if (plannable(from, to)) {
            lines = new ArrayList<>();
            for (StandInData.Direction direction : StandInData.get().directions) {
                MassTransitRouteLine line = ride(direction, from, to);
                if (line != null) {
                    lines.add(line);
                }
            }
            lines.sort(Comparator.comparingInt(MassTransitRouteLine::getDuration));
            if (lines.isEmpty()) {
                List<List<MassTransitRouteLine.TransitStep>> legs = new ArrayList<>();
                legs.add(Collections.singletonList(walk(node(START, from), node(END, to), END)));
                lines.add(new MassTransitRouteLine(node(START, from), node(END, to), legs, 0));
            }
        }
        TransitResultNode city = new TransitResultNode(Integer.parseInt(StandInData.get().cityCode));
        MassTransitRouteResult result = new MassTransitRouteResult(lines, city, city);
        post(() -> listener.onGetMassTransitRouteResult(result));
        return true;
    }

    /** Drops the listener: an answer still on its way is not delivered. */
    public void destroy() {
        listener = null;
    }

    /**
     * Walk to the station of the direction nearest the start, ride to the one nearest the end,
     * walk on; null when those stations are in the wrong order, too far to walk, or when walking
     * to and from them is no shorter than walking the whole way.
     */
    private static MassTransitRouteLine ride(StandInData.Direction direction, LatLng from, LatLng to) {
        List<StandInData.Station> stations = direction.stations;
        int board = nearestStation(stations, from);
        int alight = nearestStation(stations, to);
        if (board >= alight) {
            return null;
        }
        StandInData.Station first = stations.get(board);
        StandInData.Station last = stations.get(alight);
        double walkIn = StandInData.distance(from, first.location());
        double walkOut = StandInData.distance(last.location(), to);
        if (walkIn > MAX_WALK_TO_STATION || walkOut > MAX_WALK_TO_STATION
                || walkIn + walkOut >= StandInData.distance(from, to)) {
            return null;
        }
        RouteNode start = node(START, from);
        RouteNode end = node(END, to);
        RouteNode boardNode = node(first.name, first.location());
        RouteNode alightNode = node(last.name, last.location());
        List<LatLng> wayPoints = new ArrayList<>();
        for (StandInData.Station station : stations.subList(board, alight + 1)) {
            wayPoints.add(station.location());
        }
        StandInData.Line line = direction.line;
        int stops = alight - board;
        int distance = (int) Math.round(StandInData.length(wayPoints));
        double speed = line.type == 1 ? SUBWAY_SPEED : BUS_SPEED;
        String towards = stations.get(stations.size() - 1).name;
        BusInfo busInfo = new BusInfo(line.name, line.type, stops, first.name, last.name);
        MassTransitRouteLine.TransitStep rideStep = new MassTransitRouteLine.TransitStep(boardNode, alightNode,
                "乘坐" + line.name + "，开往" + towards + "方向，经过" + stops + "站，到达" + last.name,
                wayPoints, distance, (int) Math.round(distance / speed),
                MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS, busInfo);
        List<List<MassTransitRouteLine.TransitStep>> legs = new ArrayList<>();
        if (walkIn >= TOO_NEAR) {
            String target = first.name.endsWith("站") ? first.name : first.name + "站";
            legs.add(Collections.singletonList(walk(start, boardNode, target)));
        }
        legs.add(Collections.singletonList(rideStep));
        if (walkOut >= TOO_NEAR) {
            legs.add(Collections.singletonList(walk(alightNode, end, END)));
        }
        return new MassTransitRouteLine(start, end, legs, line.price);
    }

    private static int nearestStation(List<StandInData.Station> stations, LatLng point) {
        int nearest = 0;
        for (int i = 1; i < stations.size(); i++) {
            if (StandInData.distance(point, stations.get(i).location())
                    < StandInData.distance(point, stations.get(nearest).location())) {
                nearest = i;
            }
        }
        return nearest;
    }

    /** A straight walking leg of a transit route. */
    private static MassTransitRouteLine.TransitStep walk(RouteNode entrance, RouteNode exit, String target) {
        List<LatLng> wayPoints = new ArrayList<>();
        wayPoints.add(entrance.getLocation());
        wayPoints.add(exit.getLocation());
        int distance = (int) Math.round(StandInData.length(wayPoints));
        return new MassTransitRouteLine.TransitStep(entrance, exit, "步行" + metres(distance) + "，到达" + target,
                wayPoints, distance, (int) Math.round(distance / WALK_SPEED),
                MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK, null);
    }

    /**
     * The legs of a grid path from the start through the corner to the end: a corner at the end's
     * latitude goes north or south first, one at the start's latitude east or west first.
     */
    private static List<Leg> gridLegs(LatLng from, LatLng corner, LatLng to, String verb, double speed) {
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        if (StandInData.distance(from, corner) >= TOO_NEAR && StandInData.distance(corner, to) >= TOO_NEAR) {
            points.add(corner);
        }
        points.add(to);
        List<Leg> legs = new ArrayList<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            boolean last = i + 2 == points.size();
            Leg leg = new Leg();
            leg.entrance = node(i == 0 ? START : "", a);
            leg.exit = node(last ? END : "", b);
            leg.wayPoints = new ArrayList<>();
            leg.wayPoints.add(a);
            leg.wayPoints.add(b);
            leg.distance = (int) Math.round(StandInData.distance(a, b));
            leg.duration = (int) Math.round(leg.distance / speed);
            double heading = bearing(a, b);
            String how;
            if (i == 0) {
                leg.turn = 1;
                how = "从起点";
            } else {
                double change = (heading - bearing(points.get(i - 1), a) + 360) % 360;
                leg.turn = change < 180 ? 3 : 7;
                how = change < 180 ? "右转，" : "左转，";
            }
            leg.instructions = how + "向" + compass(heading) + verb + metres(leg.distance) + (last ? "，到达终点" : "");
            legs.add(leg);
        }
        return legs;
    }

    private static final class Leg {
        RouteNode entrance;
        RouteNode exit;
        String instructions;
        List<LatLng> wayPoints;
        int distance;
        int duration;
        /** 1 straight on, 3 right, 7 left (DrivingStep.getNumTurns). */
        int turn;
    }

    /** Initial bearing in degrees, clockwise from north. */
    private static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String compass(double bearing) {
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(bearing / 45) % 8];
    }

    private static String metres(int distance) {
        return distance < 1000 ? distance + "米" : String.format(Locale.ROOT, "%.1f公里", distance / 1000.0);
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    private static boolean plannable(LatLng from, LatLng to) {
        return from != null && to != null && StandInData.distance(from, to) >= TOO_NEAR;
    }

    private static RouteNode node(String title, LatLng location) {
        return new RouteNode(title, location);
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                answer.run();
            }
        });
    }
}
