// Stand-in for Baidu's PoiCitySearchOption (the search SDK calls Baidu's servers, which can't be
// had here): a keyword search in a city, one page at a time.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum = 0;
    int pageCapacity = 10;
    int scope = 1;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /** Page index, from 0. */
    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    /** 1 basic places, 2 places with their PoiDetailInfo. */
    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
