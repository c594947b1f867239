/*
 * Reads, adds and clears saved POI search history by delegating to DataBaseManager, building a new
 * one from the stored context on every call.
 */
package cn.org.calravex.rongchang.base;

import android.content.Context;

import cn.org.calravex.rongchang.base.databases.DataBaseManager;
import cn.org.calravex.rongchang.bean.SearchPoiHistory;

import java.util.List;

public class SearchPoiHistoryManager {
    public Context mCtx;

    public SearchPoiHistoryManager(Context ctx) {
        mCtx = ctx;
    }

    public List<SearchPoiHistory> getSearchPoiHistory() {
        // Returns the list as DataBaseManager gives it, without filtering.
        return new DataBaseManager(mCtx).getSearchPoiHistory();
    }

    public void saveSearchHistory(SearchPoiHistory searchPoiHistory) {
        new DataBaseManager(mCtx).insertSearchPoiHistory(searchPoiHistory);
    }

    public void clearHistory() {
        new DataBaseManager(mCtx).clearSearchPoiHistory();
    }
}
