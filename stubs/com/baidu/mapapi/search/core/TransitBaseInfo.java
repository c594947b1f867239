// Stand-in for Baidu's TransitBaseInfo (the search SDK calls Baidu's servers, which can't be had
// here): the vehicle of a transit leg, with the stations where it is boarded and left.
package com.baidu.mapapi.search.core;

public class TransitBaseInfo {

    private final String name;
    private final String departureStation;
    private final String arriveStation;

    protected TransitBaseInfo(String name, String departureStation, String arriveStation) {
        this.name = name;
        this.departureStation = departureStation;
        this.arriveStation = arriveStation;
    }

    public String getName() {
        return name;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }
}
