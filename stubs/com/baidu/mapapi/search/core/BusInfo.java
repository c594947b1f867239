// Stand-in for Baidu's BusInfo (the search SDK calls Baidu's servers, which can't be had here):
// the bus or subway line of a transit leg ("608路", or "地铁9号线" with type 1) and how many stops
// it rides.
package com.baidu.mapapi.search.core;

public class BusInfo extends TransitBaseInfo {

    private final int type;
    private final int stopNum;

    public BusInfo(String name, int type, int stopNum, String departureStation, String arriveStation) {
        super(name, departureStation, arriveStation);
        this.type = type;
        this.stopNum = stopNum;
    }

    /** 0 bus, 1 subway. */
    public int getType() {
        return type;
    }

    public int getStopNum() {
        return stopNum;
    }
}
