// Stand-in for Baidu's PoiDetailInfo (the search SDK calls Baidu's servers, which can't be had
// here): the detail of a place that detailed searches (scope 2) add. The app reads only its tag,
// e.g. "公交线路" for a bus line or "医疗;综合医院".
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {

    private final String tag;

    public PoiDetailInfo(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
