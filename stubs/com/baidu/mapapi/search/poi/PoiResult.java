// Stand-in for Baidu's PoiResult (the search SDK calls Baidu's servers, which can't be had here):
// one page of places found by PoiSearch, and its number; with nothing found, error RESULT_NOT_FOUND and no list.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;
    private final int currentPageNum;

    PoiResult(List<PoiInfo> allPoi, int currentPageNum) {
        this.allPoi = allPoi.isEmpty() ? null : allPoi;
        this.currentPageNum = currentPageNum;
        error = allPoi.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** The page that the search asked for, counted from 0. */
    public int getCurrentPageNum() {
        return currentPageNum;
    }
}
