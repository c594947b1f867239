// Stand-in for Baidu's RouteStep (the search SDK calls Baidu's servers, which can't be had here):
// one leg of a route line, from its entrance to its exit through its way points, with its length
// in metres and its time in seconds.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    protected RouteNode entrance;
    protected RouteNode exit;
    protected String instructions;
    protected List<LatLng> wayPoints;
    protected int distance;
    protected int duration;

    protected RouteStep(RouteNode entrance, RouteNode exit, String instructions, List<LatLng> wayPoints,
                        int distance, int duration) {
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
        this.wayPoints = wayPoints;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
