/*
 * Lets the user search for points of interest in a fixed city, view them, and either open a detail
 * screen or return the chosen place to the caller. Typed text, the Enter key, the search button, a
 * history tap and text returned from other screens all lead to searchPoi or searchNearbyPoi, and
 * the Baidu listener then fills mPoiList and the PoiAdapter. For four fixed keywords, a second
 * request to the accessibility API runs alongside the Baidu search. load2in1PoiAdapter merges the
 * two answers by distance once both lists are non-null. The isSearch and isFromRoutePlan extras
 * decide whether a tap opens a detail screen or ends the activity with a result, and which buttons
 * are shown.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Activity;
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
import android.widget.Toast;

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
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.databases.DataBaseManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.bean.CollectionPageChildInfo;
import cn.org.calravex.rongchang.bean.SearchPoiHistory;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.PoiAdapter;
import cn.org.calravex.rongchang.pages.adapter.SearchPoiHistoryAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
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
 * Serves as the click listener for both the result adapter and the history adapter, so the three
 * onPoiItemClick overloads must stay in step with what those adapters pass.
 */
public class SearchPoiActivity extends BaseActivity implements PoiAdapter.Listener, SearchPoiHistoryAdapter.Listener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_sort)
    View llSort;
    @BindView(R.id.view_sort_distance)
    View viewSortDistance;
    @BindView(R.id.ll_recommend)
    View llRecommend;
    @BindView(R.id.ll_select_location)
    View llSelectLocation;

    /**
     * Created in onCreate and destroyed in onDestroy; results for both city and nearby searches
     * come back through the one listener field.
     */
    PoiSearch mPoiSearch;
    private boolean isStart;
    /**
     * When true, taps open detail screens; when false, the activity acts as a picker and returns
     * the tapped place through setResult.
     */
    private boolean isSearch;
    private boolean isFromRoutePlan;
    private DataBaseManager dbManager;
    private SearchPoiHistoryAdapter mSearchPoiHistoryAdapter;
    private List<SearchPoiHistory> mSearchPoiHistoryList;
    private PoiAdapter mPoiAdapter;

    /**
     * Backing list of the current PoiAdapter; it is appended to on later pages and replaced on
     * page 0 or on a merge.
     */
    private List<SearchPoiInfo> mPoiList;

    /**
     * Together with mWZAPoiList, null means that answer is still pending, so the merge waits; an
     * empty list means the answer arrived with nothing in it.
     */
    private List<PoiInfo> mBDPoiList;
    private List<WzaPoiInfo> mWZAPoiList;

    private final int REQUEST_CODE_MORE = 10;
    private static final int REQUEST_CODE_SELECT_LOCATION = 11;
    private static final int REQUEST_CODE_FAVORITES = 12;
    /**
     * Next Baidu page to request: reset to 0 for each new search and set to the last returned page
     * plus one, so a result for page 0 makes the next load-more ask for page 1.
     */
    private int pageNum = 0;
    /**
     * Radius in metres of the last nearby search, or 0 when the last search was a city search.
     */
    private int mNearbyRadius = 0;

    /**
     * Reads the launch extras before wiring views, because the route-plan flag decides which
     * action rows are visible and how the adapters are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ButterKnife.bind(this);
        // Needed so that onEvent can receive any posted MessageEvent and close this screen.
        EventBus.getDefault().register(this);
        isStart = getIntent().getBooleanExtra("isStart", false);
        String from = getIntent().getStringExtra("from");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        isFromRoutePlan = "RoutePlan".equals(from);

        llRecommend.setVisibility(isFromRoutePlan ? View.GONE : View.VISIBLE);
        llSelectLocation.setVisibility(isFromRoutePlan ? View.VISIBLE : View.GONE);

        mPoiSearch = PoiSearch.newInstance();
        // listener is a field initialiser, so it already exists when it is handed to the search
        // object here.
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only a non-null key event for Enter going down counts; editor actions delivered
                // without an event return false and are left to the system.
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    pageNum = 0;
                    String key = etSearch.getText().toString();
                    searchPoi(key);
                    handled = true;
                    SearchPoiHistory history = new SearchPoiHistory();
                    history.searchKey = key;
                    // The typed text is stored as a history entry with no POI attached, which is
                    // the kind that later refills the search box when tapped.
                    dbManager.insertSearchPoiHistory(history);
                    hideSoftInputKey();
                }
                return handled;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshProductList();
            }
        });
        // Load-more goes through loadMoreProductList, so a page of a nearby search is followed by
        // another nearby page rather than a city page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreProductList());
        // Must exist before loadSearchPoiHistory on the next line, which reads history from it.
        dbManager = new DataBaseManager(this);
        loadSearchPoiHistory();

        // The search text is set before the TextWatcher is added, so setText here does not start a
        // search, and searchPoi is called directly instead.
        String txtSearch = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(txtSearch)) {
            hideSoftInputKey();
            etSearch.setText(txtSearch);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.GONE);
            pageNum = 0;
            searchPoi(txtSearch);
        }
        etSearch.clearFocus();
        // From here on, every change to the box, including setText calls made elsewhere in this
        // class, runs onViewSearchClicks, which searches on non-blank text or shows history when
        // it is blank.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any error thrown while searching on a keystroke is printed and dropped, so
                // typing still works.
                try {
                    onViewSearchClicks();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Signed-in users go to their collection; anyone else is sent to the login screen, with no
     * spoken label on that path.
     */
    @OnClick(R.id.tv_favorite)
    void openCollectionActivity(View view) {
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_favorite, SearchPoiActivity.this));
            Intent i = new Intent(getApplication(), UserCollectionActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }
    }

    /**
     * Shows the history list in place of the results and rebuilds its adapter from the database
     * each time, so new or cleared entries appear.
     */
    private void loadSearchPoiHistory() {
        refreshLayout.setVisibility(View.GONE);
        recyclerViewHistory.setVisibility(View.VISIBLE);
        mSearchPoiHistoryList = dbManager.getSearchPoiHistory();
        mSearchPoiHistoryAdapter = new SearchPoiHistoryAdapter(this, mSearchPoiHistoryList, this, !isFromRoutePlan);
        recyclerViewHistory.setAdapter(mSearchPoiHistoryAdapter);
    }

    /**
     * Clearing the text fires the TextWatcher, which switches the view back to history; the result
     * list is also emptied so stale rows are not seen later.
     */
    @OnClick(R.id.iv_clear)
    void clearSearchKey() {
        TtsManager.getInstance().speakYuyin("清空");
        etSearch.setText("");
        if (mPoiList != null) mPoiList.clear();
        if (mPoiAdapter != null) mPoiAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_back)
    void onViewBackClick() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * The chosen keyword comes back in onActivityResult under request code 10.
     */
    @OnClick(R.id.tv_more)
    void onMoreViewClick() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_more, this));
        Intent intent = new Intent(this, MorePoiActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MORE);
    }

    /**
     * Same as onViewSearchClicks but with spoken feedback; a blank or whitespace-only box shows
     * history instead of searching.
     */
    @OnClick(R.id.tv_search)
    void onViewSearchClick() {
        TtsManager.getInstance().speakYuyin("搜索");
        String key = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.GONE);
            pageNum = 0;
            searchPoi(key);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerViewHistory.setVisibility(View.VISIBLE);
            mSearchPoiHistoryList = dbManager.getSearchPoiHistory();
            mSearchPoiHistoryAdapter = new SearchPoiHistoryAdapter(this, mSearchPoiHistoryList, this, !isFromRoutePlan);
            recyclerViewHistory.setAdapter(mSearchPoiHistoryAdapter);
        }
    }

    /**
     * Runs on every text change; each non-blank change starts a fresh page-0 city search.
     */
    private void onViewSearchClicks() {
        String key = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.GONE);
            pageNum = 0;
            searchPoi(key);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerViewHistory.setVisibility(View.VISIBLE);
            mSearchPoiHistoryList = dbManager.getSearchPoiHistory();
            mSearchPoiHistoryAdapter = new SearchPoiHistoryAdapter(this, mSearchPoiHistoryList, this, !isFromRoutePlan);
            recyclerViewHistory.setAdapter(mSearchPoiHistoryAdapter);
        }
    }

    /**
     * One handler serves three recommend labels; the visible text is both spoken and passed on as
     * the tag to list.
     */
    @OnClick({R.id.tv_service_window, R.id.tv_public_transportation, R.id.tv_accessible_entrance})
    void recommendClick(View view) {
        TextView tv = (TextView) view;
        TtsManager.getInstance().speakYuyin(tv.getText().toString());
        String tagName = tv.getText().toString();
        Intent intent = new Intent(this, BaiduPoiListActivity.class);
        intent.putExtra("tag_name", tagName);
        startActivity(intent);
    }

    //上拉加载更多
    private void loadMoreProductList() {
        // A non-zero radius means the last search was nearby, so paging stays within that radius;
        // otherwise the city search continues.
        if (mNearbyRadius > 0) {
            searchNearbyPoi(etSearch.getText().toString(), mNearbyRadius);
        } else {
            searchPoi(etSearch.getText().toString());
        }
    }

    //刷新(重新加载首页)
    private void refreshProductList() {
        // Always restarts as a city search, since searchPoi sets mNearbyRadius back to 0.
        pageNum = 0;
        searchPoi(etSearch.getText().toString());
    }

    /**
     * Blank keys are ignored, so nothing is sent and the current list remains.
     */
    private void searchPoi(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mNearbyRadius = 0;
        Logger.d("POI搜索 天津 " + key);

        // These four keywords also query the accessibility API; paging is turned off because the
        // merged list is built once from one Baidu page and one API page.
        if ("厕所".equals(key) || "无障碍厕所".equals(key) || "无障碍".equals(key) || "无障碍设施".equals(key)) {
            refreshLayout.setEnableLoadMore(false);
            // Both lists are nulled so that load2in1PoiAdapter waits until the Baidu answer and
            // the API answer for this search have each arrived.
            mBDPoiList = null;
            mWZAPoiList = null;
            String wbm = "";
            // The two toilet keywords send the WWC filter; the two general keywords send an empty
            // filter.
            if (key.equals("厕所") || key.equals("无障碍厕所")) {
                wbm = "WWC";
            }
            searchWzaWC(wbm);

        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // Runs for every key, including the four special ones, and asks for 30 results per page at
        // the requested pageNum.
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city("天津")
                .keyword(key)
                .pageNum(pageNum)
                .pageCapacity(30)
                .scope(2));
    }

    /**
     * Always asks for page 1 with 20 entries around the user's current position from the
     * application object.
     */
    private void searchWzaWC(String wbm) {
        RequestWZASearch params = new RequestWZASearch();
        params.page = 1;
        params.pagesize = 20;
        params.wbm = wbm;
        params.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        params.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        new Gson().toJson(params);
        ApiClient.wzaSearch(params, new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // A failed request still sets an empty list, so the merge can go ahead with the
                // Baidu results alone.
                mWZAPoiList = new ArrayList<>();
                load2in1PoiAdapter();
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSearchWzxPoiList> result) {
                // A null body, null data, null list or empty list all become an empty list, which
                // still counts as arrived for the merge.
                if (result != null && result.getData() != null && result.getData().lst != null && result.getData().lst.size() > 0) {
                    Log.e("test", "有数据");
                    mWZAPoiList = result.getData().lst;
                } else {
                    mWZAPoiList = new ArrayList<>();
                }
                load2in1PoiAdapter();
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }

    /**
     * Every tap is saved to history with both the current text and the POI, so a later history tap
     * can reopen the place directly.
     */
    @Override
    public void onPoiItemClick(PoiInfo item, int position) {
        if (isSearch) {
            SearchPoiHistory history = new SearchPoiHistory();
            history.searchKey = etSearch.getText().toString();
            history.poiInfo = item;
            dbManager.insertSearchPoiHistory(history);
            PoiDetailInfo pdi = item.getPoiDetailInfo();
            if (pdi != null && !TextUtils.isEmpty(pdi.getTag())) {
                // A POI whose detail tag names a bus line opens the bus line screen; any other
                // tag, or no detail, opens the general detail screen.
                if (pdi.getTag().equals("公交线路")) {
                    Intent intent = new Intent(this, BusLines.class);
                    intent.putExtra("poiInfo", item);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("poiInfo", new SearchPoiInfo(item));
                    startActivityForResult(intent, 9997);
                }
            } else {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("poiInfo", new SearchPoiInfo(item));
                startActivityForResult(intent, 9997);
            }
        } else {
            // Picker mode: the POI is wrapped in SearchPoiInfo and returned to the caller under
            // the poiInfo key.
            SearchPoiHistory history = new SearchPoiHistory();
            history.searchKey = etSearch.getText().toString();
            history.poiInfo = item;
            dbManager.insertSearchPoiHistory(history);
            SearchPoiInfo poiInfo = new SearchPoiInfo(item);
            Intent intent = new Intent();
            intent.putExtra("poiInfo", poiInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    //无障碍/无障碍厕所
    @Override
    public void onPoiItemClick(WzaPoiInfo item, int position) {
        // In search mode this tap is not saved to history; only the picker branch below stores it
        // before returning it under the wzaInfo key.
        if (isSearch) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("wzaInfo", item);
            startActivityForResult(intent, 9997);
        } else {
            SearchPoiHistory history = new SearchPoiHistory();
            history.searchKey = etSearch.getText().toString();
            history.wzaPoiInfo = item;
            Log.e("test", "点击的" + item.toString());
            dbManager.insertSearchPoiHistory(history);
            Intent intent = new Intent();
            intent.putExtra("wzaInfo", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Hides the keyboard for the search box's window; if the input service is unavailable it does
     * nothing.
     */
    private void hideSoftInputKey() {
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }
    /**
     * History entries with a saved POI behave like a fresh result tap without being saved again;
     * entries holding only text refill the search box instead.
     */
    @Override
    public void onPoiItemClick(SearchPoiHistory item, int position) {
        if (item.poiInfo != null) {
            if (isSearch) {
                PoiDetailInfo pdi = item.poiInfo.getPoiDetailInfo();
                if (pdi != null && !TextUtils.isEmpty(pdi.getTag())) {
                    if (pdi.getTag().equals("公交线路")) {
                        Intent intent = new Intent(this, BusLines.class);
                        intent.putExtra("poiInfo", item.poiInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("poiInfo", new SearchPoiInfo(item.poiInfo));
                        startActivityForResult(intent, 9997);
                    }
                } else {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("poiInfo", new SearchPoiInfo(item.poiInfo));
                    startActivityForResult(intent, 9997);
                }
            } else {
                SearchPoiInfo poiInfo = new SearchPoiInfo(item.poiInfo);
                Intent intent = new Intent();
                intent.putExtra("poiInfo", poiInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // Setting the text fires the TextWatcher, which runs the search, and the cursor is
            // moved to the end.
            etSearch.setText(item.searchKey);
            etSearch.setSelection(item.searchKey.length());
        }
    }

    /**
     * Clears through SearchPoiHistoryManager, then reloads from dbManager so the emptied list is
     * shown.
     */
    @Override
    public void clearHistory() {
        SearchPoiHistoryManager manager = new SearchPoiHistoryManager(this);
        manager.clearHistory();
        loadSearchPoiHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The value here is REQUEST_CODE_MORE; setting the text starts the search through
                // the TextWatcher and shows the distance sort bar.
                case 10:
                    String txtSearch = data.getStringExtra("search_key");
                    etSearch.setText(txtSearch);
                    llSort.setVisibility(View.VISIBLE);
                    hideSoftInputKey();
                    break;
                // A place picked on the map is passed straight back to this screen's own caller.
                case REQUEST_CODE_SELECT_LOCATION:
                    SearchPoiInfo info = new SearchPoiInfo((PoiInfo) data.getParcelableExtra("poiInfo"));
                    Intent intent = new Intent();
                    intent.putExtra("poiInfo", info);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                case REQUEST_CODE_FAVORITES:
                    // The favourite's name and coordinates are copied into a new PoiInfo, so the
                    // caller receives the same poiInfo shape as from a normal search.
                    CollectionPageChildInfo collectionInfo = (CollectionPageChildInfo) data.getSerializableExtra("info");
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setName(collectionInfo.getPositionName());
                    poiInfo.setLocation(new LatLng(collectionInfo.getLatitude(), collectionInfo.getLongitude()));
                    SearchPoiInfo searchPoiInfo = new SearchPoiInfo(poiInfo);
                    Intent i = new Intent();
                    i.putExtra("poiInfo", searchPoiInfo);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    break;
                // Comes back from detail screens opened with code 9997; a non-empty name refills
                // the box and, through the TextWatcher, searches again.
                case 9997:
                    String searchKey = data.getStringExtra("searchName");
                    if (!TextUtils.isEmpty(searchKey)) {
                        etSearch.setText(searchKey);
                        etSearch.setSelection(searchKey.length());
                    }
                    break;
            }
        }
    }


    @OnClick(R.id.tv_sort_distance)
    void morePoiSortDistance(View view) {
        showDistanceSortPop();
    }

    /**
     * Each radius option closes the popup, restarts at page 0 and runs a nearby search for the
     * current text with that radius in metres.
     */
    private void showDistanceSortPop() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_sort_distance, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable and focusable lets a tap outside
        // the popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(llSort);
        View tv_500m = contentView.findViewById(R.id.tv_500m);
        View tv_1000m = contentView.findViewById(R.id.tv_1000m);
        View tv_2000m = contentView.findViewById(R.id.tv_2000m);
        View tv_5000m = contentView.findViewById(R.id.tv_5000m);
        tv_500m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("500米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 500);
            }
        });
        tv_1000m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("1000米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 1000);
            }
        });
        tv_2000m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("2000米");
                mPopupWindow.dismiss();
                pageNum = 0;
                searchNearbyPoi(etSearch.getText().toString(), 2000);
            }
        });
        tv_5000m.setOnClickListener(new View.OnClickListener() {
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
     * Setting mNearbyRadius here is what lets loadMoreProductList continue with nearby pages; a
     * blank key leaves it unchanged.
     */
    private void searchNearbyPoi(String key, int radius) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mNearbyRadius = radius;
        Logger.d("POI搜索 天津 " + key);
        // Centred on the position held by the application object, with radiusLimit so that only
        // results inside the radius are returned.
        LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(),
                TianjinAccessibilityApplication.getInstance().getLongitude());
        mPoiSearch.searchNearby((new PoiNearbySearchOption())
                .keyword(key)
                .pageNum(pageNum)
                .pageCapacity(30)
                .scope(2)
                .radiusLimit(true)
                .radius(radius)
                .location(latLng));
    }

    /**
     * Opens the separate accessibility POI list screen after speaking the button's label.
     */
    @OnClick(R.id.tv_recommend1)
    void searchWZAList() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_recommend1, this));
        Intent i = new Intent(this, WzaPoiListActivity.class);
        startActivity(i);
    }

    private void searchWzaPoi() {

    }

    /**
     * Receives both city and nearby results; it reads the current search text to choose between
     * the merge path and the paged list path.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Both spinners stop first, so refresh and load-more end even when the result is
            // empty.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            String key = etSearch.getText().toString();
            // An empty Baidu answer still sets an empty list so that a pending merge can finish;
            // for other keys the shown list and pageNum stay as they are.
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
                mBDPoiList = new ArrayList<>();
                if ("厕所".equals(key) || "无障碍厕所".equals(key) || "无障碍".equals(key) || "无障碍设施".equals(key)) {
                    load2in1PoiAdapter();
                }
                return;
            }

            final List<PoiInfo> poiList = poiResult.getAllPoi();
            // A special keyword hands its Baidu list to the merge, which ignores paging; load-more
            // is turned off for these keys anyway.
            if ("厕所".equals(key) || "无障碍厕所".equals(key) || "无障碍".equals(key) || "无障碍设施".equals(key)) {
                mBDPoiList = poiList;
                load2in1PoiAdapter();
            } else {

                // Page 0 builds a new list and adapter; a later page is appended to the existing
                // list, which needs mPoiAdapter to have been set by an earlier page 0.
                if (poiResult.getCurrentPageNum() == 0) {
                    mPoiList = new ArrayList<>();
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo item = poiList.get(i);
                        SearchPoiInfo info = new SearchPoiInfo(item);
                        mPoiList.add(info);
                    }
                    mPoiAdapter = new PoiAdapter(SearchPoiActivity.this, mPoiList, SearchPoiActivity.this, !isFromRoutePlan);
                    recyclerView.setAdapter(mPoiAdapter);
                } else {
                    for (int i = 0; i < poiList.size(); i++) {
                        PoiInfo item = poiList.get(i);
                        SearchPoiInfo info = new SearchPoiInfo(item);
                        mPoiList.add(info);
                    }
                    mPoiAdapter.notifyDataSetChanged();
                }
                // Derived from the page Baidu reports, not from the page requested.
                pageNum = poiResult.getCurrentPageNum() + 1;
            }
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

    // Merges Baidu and accessibility results once both have arrived, sorted by distance
    private void load2in1PoiAdapter() {
        // Whichever of the two answers arrives second does the merge, into a new list.
        if (mBDPoiList != null && mWZAPoiList != null) {
            // The order of the two loops does not affect the final list, because the combined list
            // is sorted by distance next.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            mPoiList = new ArrayList<>();
            for (int i = 0; i < mBDPoiList.size(); i++) {
                SearchPoiInfo info = new SearchPoiInfo(mBDPoiList.get(i));
                mPoiList.add(info);
            }

            for (int i = 0; i < mWZAPoiList.size(); i++) {
                SearchPoiInfo info = new SearchPoiInfo(mWZAPoiList.get(i));
                mPoiList.add(info);
            }

            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList, which
            // lets clearSearchKey call clear on mPoiList without failing.
            mPoiList = new ArrayList<>(distanceSort(mPoiList));
            mPoiAdapter = new PoiAdapter(SearchPoiActivity.this, mPoiList, SearchPoiActivity.this, !isFromRoutePlan);
            recyclerView.setAdapter(mPoiAdapter);
        }
    }

    /**
     * Ascending bubble sort by getDistance: for distances 300, 100, 200 the first pass swaps to
     * 100, 300, 200 and then 100, 200, 300, and the second pass makes no swaps.
     */
    private List<SearchPoiInfo> distanceSort(List<SearchPoiInfo> list) {
        SearchPoiInfo[] array = list.toArray(new SearchPoiInfo[list.size()]);
        int size = array.length;
        for (int i = 0; i < size - 1; i++) {
            for (int j = 0; j < size - i - 1; j++) {
                if (getDistance(array[j]) > getDistance(array[j + 1])) {
                    SearchPoiInfo temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
            }
        }
        return Arrays.asList(array);
    }
    /**
     * Baidu entries are measured from the current position with DistanceUtil; accessibility
     * entries use the distance they carry; an entry with neither counts as 0 and sorts first.
     */
    private double getDistance(SearchPoiInfo info) {
        if (info.poiInfo != null) {
            LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(),
                    TianjinAccessibilityApplication.getInstance().getLongitude());
            return DistanceUtil.getDistance(latLng, info.poiInfo.getLocation());
        }
        else if (info.wzaPoiInfo != null) {
            return info.wzaPoiInfo.getDistance();
        } else {
            return 0;
        }
    }

    //规划路线-地图上选择起始点/终点
    @OnClick(R.id.btn_select_loc_map)
    void selectLocatoinOnMap() {
        // The isStart flag is passed on so the map screen knows whether it is picking the start or
        // the end point of the route; the place picked comes back under
        // REQUEST_CODE_SELECT_LOCATION.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_select_loc_map, SearchPoiActivity.this));
        Intent i = new Intent(this, SelectLocationOnMapActivity.class);
        i.putExtra("isStart", isStart);
        startActivityForResult(i, REQUEST_CODE_SELECT_LOCATION);
    }

    /**
     * Opens the collection in selection mode; the chosen favourite comes back under
     * REQUEST_CODE_FAVORITES, and signed-out users only see a toast.
     */
    @OnClick(R.id.btn_favorites)
    void selectLocationFromFavorites() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_favorites, SearchPoiActivity.this));
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getApplication(), UserCollectionActivity.class);
            intent.putExtra("from_route_plan", true);
            startActivityForResult(intent, REQUEST_CODE_FAVORITES);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The Baidu search object is released before the base class finishes tearing down.
     */
    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Any MessageEvent closes this screen, whatever it carries, and runs on the main thread as
     * finish requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        finish();
    }
}
