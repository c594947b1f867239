// Stand-in for Baidu's MassTransitRoutePlanOption (the search SDK calls Baidu's servers, which can't be
// had here): the start and end of a route search.
package com.baidu.mapapi.search.route;

public class MassTransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public MassTransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public MassTransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
