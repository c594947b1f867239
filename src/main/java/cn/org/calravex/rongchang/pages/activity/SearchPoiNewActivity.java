/*
 * Searches places in Tianjin by keyword and shows either the matches or the saved search history,
 * then returns the picked place to the caller or passes it on to SearchActivity. Typed text goes
 * through searchPoi to the Baidu PoiSearch instance, and its listener turns each result page into
 * mPoiList for PoiAdapter. The four accessibility keywords also call the accessibility point
 * service, and load2in1PoiAdapter merges both lists by distance once both have arrived. The shared
 * fields pageNum and mNearbyRadius decide which page, and which kind of search, the next refresh
 * or load-more requests.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.SearchPoiHistoryManager;
import cn.org.calravex.rongchang.base.databases.DataBaseManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.bean.SearchPoiHistory;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.PoiAdapter;
import cn.org.calravex.rongchang.pages.adapter.SearchPoiHistoryAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the item listener for both the result adapter and the history adapter, so every row
 * click comes back into one of the onPoiItemClick overloads.
 */
public class SearchPoiNewActivity extends BaseActivity implements PoiAdapter.Listener, SearchPoiHistoryAdapter.Listener {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;

    private final int REQUEST_CODE_MORE = 10;
    /**
     * Rows currently shown in recyclerView. Normal searches append to it page by page, while
     * merged accessibility searches rebuild it each time.
     */
    private List<SearchPoiInfo> mPoiList;
    private PoiAdapter mPoiAdapter;

    private SearchPoiHistoryAdapter mSearchPoiHistoryAdapter;

    private List<SearchPoiHistory> mSearchPoiHistoryList;

    private static final int REQUEST_CODE_SELECT_LOCATION = 0x0b;
    private static final int REQUEST_CODE_FAVORITES = 0x0c;

    // 是否选择起点或终点
    private boolean isStart;

    /**
     * 是否是直接查询
     */

    private boolean isSearch;


    /**
     * 是否来自路径规划
     */
    private boolean isFromRoutePlan;

    PoiSearch mPoiSearch;

    /**
     * Page index to send with the next Baidu request. It is reset to 0 for each new search and set
     * to the page just received plus one, so load-more continues from there.
     */
    private int pageNum = 0;
    /**
     * Radius in metres of the last nearby search, or 0 when the last search was a city search.
     */
    private int mNearbyRadius = 0;
    /**
     * Receives Baidu results for both city and nearby searches. Callbacks for later pages append
     * to the same list, so pageNum must stay in step with what is shown.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Both spinners are stopped first, so every return path below leaves the refresh
            // layout idle.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();

            String s = etSearch.getText().toString();
            // An empty or missing result on a normal search returns early and keeps the old rows
            // on screen. For an accessibility keyword it still marks the Baidu half as done with
            // an empty list, so the merge can go ahead.
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
                mBDPoiList = new ArrayList<>();

                if ("厕所".equals(s) || "无障碍厕所".equals(s) || "无障碍".equals(s) || "无障碍设施".equals(s)) {
                    load2in1PoiAdapter();
                }
                return;
            }
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            // For accessibility keywords the Baidu rows are only stored, and the list is drawn by
            // the merge once the server list is also non-null.
            if ("厕所".equals(s) || "无障碍厕所".equals(s) || "无障碍".equals(s) || "无障碍设施".equals(s)) {
                mBDPoiList = allPoi;
                load2in1PoiAdapter();
                return;
            }

            // Page 0 means a fresh search, so the list and adapter are rebuilt. Any later page is
            // appended and only a data change is signalled.
            if (poiResult.getCurrentPageNum() == 0) {
                mPoiList = new ArrayList<>();
                for (int i = 0; i < allPoi.size(); i++) {
                    PoiInfo poiInfo = allPoi.get(i);
                    SearchPoiInfo tjPoiInfo = new SearchPoiInfo(poiInfo);
                    mPoiList.add(tjPoiInfo);
                }
                mPoiAdapter = new PoiAdapter(SearchPoiNewActivity.this, mPoiList, SearchPoiNewActivity.this, !isFromRoutePlan);
                recyclerView.setAdapter(mPoiAdapter);
            } else {
                for (int i = 0; i < allPoi.size(); i++) {
                    PoiInfo poiInfo = allPoi.get(i);
                    SearchPoiInfo tjPoiInfo = new SearchPoiInfo(poiInfo);
                    mPoiList.add(tjPoiInfo);
                }
                mPoiAdapter.notifyDataSetChanged();
            }
            // For example, receiving page 0 sets pageNum to 1, so the next load-more asks for page
            // 1.
            pageNum = poiResult.getCurrentPageNum() + 1;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            Logger.d(poiDetailSearchResult);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            Logger.d(poiDetailResult);
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // isStart is read here but is not used anywhere else in this class. isSearch picks whether
        // a click opens SearchActivity (true) or returns a result (false).
        isStart = getIntent().getBooleanExtra("isStart", false);
        String from = getIntent().getStringExtra("from");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        isFromRoutePlan = "RoutePlan".equals(from);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);


        // Only hardware-style Enter key events with a non-null KeyEvent trigger this. An IME
        // action without an event falls through and returns false, so the default handling
        // applies.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //keyCode=66  软键盘 回车键
                //keyCode=84  软键盘 搜索键
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        pageNum = 0;
                        String s = etSearch.getText().toString();
                        searchPoi(s);
                        SearchPoiHistory searchPoiHistory = new SearchPoiHistory();
                        searchPoiHistory.searchKey = s;
                        // Every keyword submitted with Enter is stored as history, even when it
                        // has no results.
                        dbManager.insertSearchPoiHistory(searchPoiHistory);

                        hideSoftInputKey();

                        return true;
                    }
                }
                return false;
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshProductList();
            }
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> loadMoreProductList());

        // Must be created before loadSearchPoiHistory below and before any click handler that
        // writes history, since they all go through dbManager.
        dbManager = new DataBaseManager(this);

        loadSearchPoiHistory();

        // A keyword passed in the intent is searched right away. The text watcher is only attached
        // after setText, so this prefill does not trigger a second search through
        // onViewSearchClick.
        String searchName = getIntent().getStringExtra("searchName");
        if (!TextUtils.isEmpty(searchName)) {

            hideSoftInputKey();
            etSearch.setText(searchName);
            etSearch.setSelection(searchName.length());

            refreshLayout.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.GONE);

            pageNum = 0;
            searchPoi(searchName);
        }
        etSearch.clearFocus();
        // Every text change runs the same handler as the search button, so typing searches live.
        // Clearing the field switches back to the history list. Exceptions are caught so a failing
        // search cannot break text entry.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    onViewSearchClick();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the history list in place of the results and reloads it from the database with a fresh
     * adapter.
     */
    private void loadSearchPoiHistory() {
        refreshLayout.setVisibility(View.GONE);
        recyclerViewHistory.setVisibility(View.VISIBLE);
        mSearchPoiHistoryList = dbManager.getSearchPoiHistory();
        mSearchPoiHistoryAdapter = new SearchPoiHistoryAdapter(this, mSearchPoiHistoryList, this, !isFromRoutePlan);
        recyclerViewHistory.setAdapter(mSearchPoiHistoryAdapter);
    }


    @OnClick(R.id.iv_clear_search_key)
    void clearSearchKey() {
        cn.org.calravex.rongchang.baidu.TtsManager.getInstance().speakYuyin("清空");
        etSearch.setText("");
        if (mPoiList != null) mPoiList.clear();
        if (mPoiAdapter != null) mPoiAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    void onViewBackClick() {
        cn.org.calravex.rongchang.baidu.TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.tv_search)
    void onViewSearchClick() {
        cn.org.calravex.rongchang.baidu.TtsManager.getInstance().speakYuyin("搜索");
        String s = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.GONE);
            pageNum = 0;
            searchPoi(s);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerViewHistory.setVisibility(View.VISIBLE);
            mSearchPoiHistoryList = dbManager.getSearchPoiHistory();
            mSearchPoiHistoryAdapter = new SearchPoiHistoryAdapter(this, mSearchPoiHistoryList, this, !isFromRoutePlan);
            recyclerViewHistory.setAdapter(mSearchPoiHistoryAdapter);
        }
    }

    /**
     * Load-more repeats the last kind of search: a radius above 0 repeats the nearby search with
     * that radius, and 0 repeats the city search. Either way pageNum is left as the listener set
     * it.
     */
    private void loadMoreProductList() {
        if (mNearbyRadius > 0) {
            searchNearbyPoi(etSearch.getText().toString(), mNearbyRadius);
        } else {
            searchPoi(etSearch.getText().toString());
        }
    }

    /**
     * Pull-to-refresh always restarts as a city search at page 0, even after a nearby search.
     */
    private void refreshProductList() {
        pageNum = 0;
        searchPoi(etSearch.getText().toString());
    }

    /**
     * Empty keywords are ignored. Running a city search resets mNearbyRadius so that later
     * load-more calls stay city searches.
     */
    private void searchPoi(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mNearbyRadius = 0;
        Logger.d("POI搜索 天津 " + keyword);

        // The four accessibility keywords turn off load-more, since merged results come as one
        // batch. Both halves are set to null so that load2in1PoiAdapter waits for the new Baidu
        // and server replies instead of reusing old ones.
        if ("厕所".equals(keyword) || "无障碍厕所".equals(keyword) || "无障碍".equals(keyword) || "无障碍设施".equals(keyword)) {
            refreshLayout.setEnableLoadMore(false);
            mBDPoiList = null;
            mWZAPoiList = null;
            String wbm = "";
            // The two toilet keywords send the code WWC, and the other two send an empty code.
            if (keyword.equals("厕所") || keyword.equals("无障碍厕所")) {
                wbm = "WWC";
            }
            searchWzaWC(wbm);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // The city search runs for every keyword, including accessibility ones, because their
        // merged list needs the Baidu half too. It asks for up to 30 results per page.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city("天津")
                .keyword(keyword)
                .pageNum(pageNum)
                .pageCapacity(30)
                .scope(2));
    }

    /**
     * 请求无障碍点位信息列表
     */
    private void searchWzaWC(String wbm) {
        // Always asks for the first page of up to 20 points near the device position held by the
        // application object.
        RequestWZASearch requestWZASearch = new RequestWZASearch();
        requestWZASearch.page = 1;
        requestWZASearch.pagesize = 20;
        requestWZASearch.wbm = wbm;
        requestWZASearch.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        requestWZASearch.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        new Gson().toJson(requestWZASearch);
        ApiClient.wzaSearch(requestWZASearch, new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            // A non-empty list is kept as is. Anything else becomes an empty list, so this half is
            // always non-null afterwards and the merge can finish.
            @Override
            protected void onBaseNext(ResponseBase<ResponseSearchWzxPoiList> base) {
                if (base != null && base.getData() != null && base.getData().lst != null && base.getData().lst.size() > 0) {
                    Log.e("test", "有数据");
                    mWZAPoiList = base.getData().lst;
                } else {
                    mWZAPoiList = new ArrayList<>();
                }
                load2in1PoiAdapter();
            }

            @Override
            protected void onBaseError(Throwable e) {
                mWZAPoiList = new ArrayList<>();
                load2in1PoiAdapter();
            }
        });

    }

    @Override
    public void onPoiItemClick(PoiInfo poiInfo, int position) {
        if (isSearch) {
            SearchPoiHistory searchPoiHistory = new SearchPoiHistory();
            searchPoiHistory.searchKey = etSearch.getText().toString();
            searchPoiHistory.poiInfo = poiInfo;
            dbManager.insertSearchPoiHistory(searchPoiHistory);

            Intent intent = new Intent(SearchPoiNewActivity.this, SearchActivity.class);
            intent.putExtra("poiInfo", new SearchPoiInfo(poiInfo));
            startActivityForResult(intent, 9997);
        } else {
            SearchPoiHistory searchPoiHistory = new SearchPoiHistory();
            searchPoiHistory.searchKey = etSearch.getText().toString();
            searchPoiHistory.poiInfo = poiInfo;
            dbManager.insertSearchPoiHistory(searchPoiHistory);

            SearchPoiInfo tjPoiInfo = new SearchPoiInfo(poiInfo);
            Intent intent = new Intent();
            intent.putExtra("poiInfo", tjPoiInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPoiItemClick(WzaPoiInfo wzaPoiInfo, int position) {
        if (isSearch) {
            Intent intent = new Intent(SearchPoiNewActivity.this, SearchActivity.class);
            intent.putExtra("wzaInfo", wzaPoiInfo);
            startActivityForResult(intent, 9997);
        } else {

            SearchPoiHistory searchPoiHistory = new SearchPoiHistory();
            searchPoiHistory.searchKey = etSearch.getText().toString();
            searchPoiHistory.wzaPoiInfo = wzaPoiInfo;
            Log.e("test", "点击的" + wzaPoiInfo.toString());
            dbManager.insertSearchPoiHistory(searchPoiHistory);

            Intent intent = new Intent();
            intent.putExtra("wzaInfo", new Gson().toJson(wzaPoiInfo));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 关闭软键盘
     */

    private void hideSoftInputKey() {
        // Hides the keyboard tied to the search field's window. No action is taken if the input
        // service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) etSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onPoiItemClick(SearchPoiHistory searchPoiHistory, int position) {
        if (searchPoiHistory.poiInfo != null) {

            if (isSearch) {
                Intent intent = new Intent(SearchPoiNewActivity.this, SearchActivity.class);
                intent.putExtra("poiInfo", new SearchPoiInfo(searchPoiHistory.poiInfo));
                startActivityForResult(intent, 9997);
            } else {
                SearchPoiInfo tjPoiInfo = new SearchPoiInfo(searchPoiHistory.poiInfo);
                Intent intent = new Intent();
                intent.putExtra("poiInfo", tjPoiInfo);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            // This setText fires the text watcher, which runs a fresh search for the restored
            // keyword.
            etSearch.setText(searchPoiHistory.searchKey);
            etSearch.setSelection(searchPoiHistory.searchKey.length());
        }
    }

    @Override
    public void clearHistory() {
        SearchPoiHistoryManager searchPoiHistoryManager = new SearchPoiHistoryManager(this);
        searchPoiHistoryManager.clearHistory();
        loadSearchPoiHistory();
    }


    private DataBaseManager dbManager;

    /**
     * Builds a popup offering 500, 1000, 2000 and 5000 metre radii. The background drawable
     * together with outside-touchable lets a tap outside close it.
     */
    private void showDistanceSortPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_sort_distance, null);
        PopupWindow mPopupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);


        View tv500 = view.findViewById(R.id.tv_500m);
        View tv1000 = view.findViewById(R.id.tv_1000m);
        View tv2000 = view.findViewById(R.id.tv_2000m);
        View tv5000 = view.findViewById(R.id.tv_5000m);

        tv500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtsManager.getInstance().speakYuyin("500米");
                mPopupWindow.dismiss();
                // Each choice restarts at page 0 and runs a nearby search with its radius, which
                // is then kept for load-more.
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 500);
            }
        });
        tv1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("1000米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 1000);
            }
        });
        tv2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("2000米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 2000);
            }
        });
        tv5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("5000米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 5000);
            }
        });

    }

    /**
     * Searches around the device position held by the application object, with results limited to
     * within radius metres. Storing the radius makes later load-more calls repeat this nearby
     * search.
     */
    private void searchNearbyPoi(String keyword, int radius) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mNearbyRadius = radius;
        Logger.d("POI搜索 天津 " + keyword);
        LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());

        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(keyword)
                .pageNum(pageNum)
                .pageCapacity(30)
                .scope(2)
                .radiusLimit(true)
                .radius(radius)
                .location(latLng));
    }

    /**
     * Halves of a merged accessibility search. A null value means that reply is still pending, and
     * an empty list means it arrived with nothing.
     */
    private List<PoiInfo> mBDPoiList;
    private List<WzaPoiInfo> mWZAPoiList;

    /**
     * Runs after each of the two replies and does nothing until both are non-null, so the list is
     * drawn once, whichever reply comes last. It then combines Baidu rows and server rows and
     * sorts them by distance.
     */
    private void load2in1PoiAdapter() {
        if (mBDPoiList == null || mWZAPoiList == null) {
            return;
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        mPoiList = new ArrayList<>();

        for (int i = 0; i < mBDPoiList.size(); i++) {
            SearchPoiInfo tmp = new SearchPoiInfo(mBDPoiList.get(i));
            mPoiList.add(tmp);
        }
        for (int i = 0; i < mWZAPoiList.size(); i++) {
            SearchPoiInfo tmp = new SearchPoiInfo(mWZAPoiList.get(i));
            mPoiList.add(tmp);
        }

        // The result is copied into an ArrayList because distanceSort returns a fixed-size list
        // backed by an array.
        mPoiList = new ArrayList<>(distanceSort(mPoiList));

        mPoiAdapter = new PoiAdapter(SearchPoiNewActivity.this, mPoiList, SearchPoiNewActivity.this, !isFromRoutePlan);
        recyclerView.setAdapter(mPoiAdapter);
    }

    /**
     * Bubble sort by ascending distance, nearest first. Only strictly greater distances swap, so
     * equal distances keep their order. For example, distances 300, 120, 800 become 120, 300, 800
     * after the first pass.
     */
    private List<SearchPoiInfo> distanceSort(List<SearchPoiInfo> list) {
        SearchPoiInfo[] array = list.toArray(new SearchPoiInfo[list.size()]);

        int len = array.length;
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - 1 - i; j++) {
                if (getDistance(array[j]) > getDistance(array[j + 1])) {
                    SearchPoiInfo temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
            }
        }

        List<SearchPoiInfo> resultList = Arrays.asList(array);
        return resultList;
    }

    /**
     * Baidu places are measured in metres from the device position to the place's location.
     * Accessibility points use the distance the server gave. A row with neither counts as 0 and
     * sorts first.
     */
    private double getDistance(SearchPoiInfo searchPoiInfo) {
        double distance = 0;
        if (searchPoiInfo.poiInfo != null) {
            LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
            distance = DistanceUtil.getDistance(latLng, searchPoiInfo.poiInfo.getLocation());
        } else if (searchPoiInfo.wzaPoiInfo != null) {
            distance = searchPoiInfo.wzaPoiInfo.getDistance();
        }
        return distance;
    }

    /**
     * Any MessageEvent posted on the bus closes this screen. It is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the Baidu search instance before the activity is torn down.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }
}
