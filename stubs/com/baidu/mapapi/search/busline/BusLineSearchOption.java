// Stand-in for Baidu's BusLineSearchOption (the search SDK calls Baidu's servers, which can't be
// had here): which line to look up: its uid (a place uid whose tag is "公交线路") in a city.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {

    String city;
    String uid;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
