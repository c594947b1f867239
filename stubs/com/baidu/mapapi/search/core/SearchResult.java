// Stand-in for Baidu's SearchResult (the search SDK calls Baidu's servers, which can't be had
// here): the base of every search answer, with the error code the app compares.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        /** Nothing matched: the answer carries no list. */
        RESULT_NOT_FOUND,
        /** Start or end of a route is ambiguous; the stand-in plans from coordinates and never answers it. */
        AMBIGUOUS_ROURE_ADDR
    }
}
