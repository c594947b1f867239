/*
 * Searches points of interest by keyword within a fixed city using Baidu's PoiSearch, shows them
 * in a paged list, and hands a tapped one back as this activity's result. Pressing Enter or
 * pulling to refresh resets pageNum to 0 and calls searchPoi, while loading more calls it with the
 * current pageNum. Results arrive asynchronously in the listener. The listener starts a new list
 * and adapter for page 0, appends later pages, and then advances pageNum to the following page.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.pages.adapter.RoutePlanPoiAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearchPoiActivity extends BaseActivity implements RoutePlanPoiAdapter.Listener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Next page index to request. It is reset to 0 for a fresh search and set by the result
     * listener to the returned page plus one, so once page 2 arrives it becomes 3.
     */
    private int pageNum = 0;
    private RoutePlanPoiAdapter mPoiAdapter;
    /**
     * Backing list shared with the adapter. It is created only when page 0 arrives, and later
     * pages append to that same instance.
     */
    private List<PoiInfo> mPoiList;

    PoiSearch mPoiSearch;
    /**
     * City passed to every search; searchPoi reads it and nothing here changes it.
     */
    private String mDefaultCity = "天津";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ButterKnife.bind(this);
        mPoiSearch = PoiSearch.newInstance();
        // The listener must be attached before any search, because results come back only through
        // it.
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Only the Enter key-down event triggers a search. Editor actions that arrive with
                // a null KeyEvent are not handled, and returning false lets them pass on.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 处理事件
                    pageNum = 0;
                    searchPoi();
                    handle = true;
                }
                return handle;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshProductList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreProductList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Reuses pageNum as the last result left it, so the next page is requested without a reset.
     */
    private void loadMoreProductList() {
        searchPoi();
    }

    private void refreshProductList() {
        pageNum = 0;
        searchPoi();
    }

    private void searchPoi() {
        String keyword = etSearch.getText().toString();
        // With an empty keyword no request is sent, so both loading indicators are stopped here,
        // since the result listener that normally stops them will not run.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        String city = mDefaultCity;
        Logger.d("POI搜索 " + city + " " + keyword);
        // Each request asks for one page of up to 30 POIs at index pageNum.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageNum(pageNum)
                .pageCapacity(30));
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Indicators are stopped before the empty check so an empty or null result does not
            // leave them spinning.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // An empty or missing result leaves the list and pageNum unchanged, so the next
            // load-more asks for the same page again.
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
                return;
            }
            List<PoiInfo> allPoi = result.getAllPoi();
            for(PoiInfo p : allPoi){
                Logger.d("POI Name:" + p.name);
                Logger.d("POI Addr:" + p.address);
            }

            int page = result.getCurrentPageNum();
            // The page index is taken from the result, not from pageNum. Page 0 replaces the list
            // and adapter, and any other page relies on mPoiList and mPoiAdapter already built by
            // an earlier page 0.
            if (page == 0) {
                mPoiList = new ArrayList<>();
                mPoiList.addAll(allPoi);
                mPoiAdapter = new RoutePlanPoiAdapter(RoutePlanSearchPoiActivity.this,
                        mPoiList, RoutePlanSearchPoiActivity.this);
                recyclerView.setAdapter(mPoiAdapter);
            } else {
                mPoiList.addAll(allPoi);
                mPoiAdapter.notifyDataSetChanged();
            }
            pageNum = page + 1;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @OnClick(R.id.btn_favorites)
    void favorites() {

    }

    @Override
    public void onPoiItemClick(PoiInfo poiInfo, int position) {
        Intent data = new Intent();
        // The chosen POI is stored under the key "poi" and returned with RESULT_OK to the activity
        // that started this one.
        data.putExtra("poi", poiInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
