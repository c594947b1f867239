// Stand-in for Baidu's RouteLine (the search SDK calls Baidu's servers, which can't be had here):
// a planned route from its starting node to its terminal node as a list of steps; its distance and
// duration are the sums of its steps'.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> steps;
    private final int distance;
    private final int duration;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        int totalDistance = 0;
        int totalDuration = 0;
        for (T step : steps) {
            totalDistance += step.getDistance();
            totalDuration += step.getDuration();
        }
        this.distance = totalDistance;
        this.duration = totalDuration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
