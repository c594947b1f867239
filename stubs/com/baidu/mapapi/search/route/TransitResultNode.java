// Stand-in for Baidu's TransitResultNode (the search SDK calls Baidu's servers, which can't be had
// here): an end of a transit route; the app compares the city ids of both ends.
package com.baidu.mapapi.search.route;

public class TransitResultNode {

    private final int cityId;

    TransitResultNode(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }
}
