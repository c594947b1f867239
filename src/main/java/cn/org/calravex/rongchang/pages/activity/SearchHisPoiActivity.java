/*
 * Shows a paged list of places to pick one for a map error report. By default it lists the current
 * user's history from wzaSearchList, and after a non-empty search it lists place results from
 * wzaSearchPoi near the app's stored position. dataStatus decides which of the two sources the
 * pull-to-refresh and load-more gestures page through. Each source keeps its own next-page counter
 * and row list, while both share one adapter that every first-page reply replaces. Emptying the
 * text field switches back to history page 1, and tapping a row opens CommitErrorActivity with
 * that row's id and coordinates.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestWzaHis;
import cn.org.calravex.rongchang.base.network.request.RequestWzaPoiSearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.WzaHisPoiInfo;
import cn.org.calravex.rongchang.base.network.response.WzaHisPoiInfoItem;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.pages.adapter.MarkAddressAdapter;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图错误上报，POI搜索
 */
public class SearchHisPoiActivity extends BaseActivity {
    /**
     * Next history page to request. It starts at 1 and only a successful history reply advances
     * it, so after a failed request the next gesture asks for the same page again.
     */
    private int mCurrPage = 1;
    /**
     * Next search page to request, kept apart from mCurrPage so moving between the two modes
     * leaves the other counter alone.
     */
    private int mCurrPagePoi = 1;
    /**
     * 0 while the history list is shown, 1 once searchPoi has accepted a non-empty query; the
     * refresh and load-more listeners branch on it, and the search reply checks it to drop late
     * results.
     */
    private int dataStatus = 0;
    private List<WzaHisPoiInfoItem> mList;
    private List<WzaHisPoiInfoItem> mListPoi;
    /**
     * Shared by both modes: a page-1 reply in either mode builds a new adapter over that mode's
     * list, and later pages append to that list and notify the adapter.
     */
    private MarkAddressAdapter mAdapter;
    @BindView(R.id.error_et)
    EditText mError_et;
    @BindView(R.id.error_rv)
    RecyclerView mError_rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @OnClick(R.id.his_search)
    void onSearch() {
        //播报
        TtsManager.getInstance().speakYuyin("搜索");
        //搜索
        String content = mError_et.getText().toString().trim();
        // An empty query keeps the counter unchanged because searchPoi ignores empty text; the
        // keyboard is still hidden.
        if (!TextUtils.isEmpty(content)) {
            mCurrPagePoi = 1;
        }
        searchPoi(content);
        hideSoftInputKey();
    }

    @OnClick(R.id.btn_clear_search_key)
    void onClean() {
        //播报
        TtsManager.getInstance().speakYuyin("清空");
        //重置: clearing the text makes the text watcher reload page 1 of the history
        mError_et.setText("");
        dataStatus = 0;
        mCurrPage = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_his_poi);
        // The screen opens with the soft keyboard hidden rather than shown for the text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the current mode at page 1; in search mode it reruns whatever
                // query is still in the field.
                if (dataStatus == 0) {
                    mCurrPage = 1;
                    initData();
                } else {
                    mCurrPagePoi = 1;
                    searchPoi(mError_et.getText().toString().trim());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more reuses the counter the last successful reply advanced. For example,
                // after page 1 the counter is 2, so page 2 is fetched and appended.
                if (dataStatus == 0) {
                    initData();
                } else {
                    searchPoi(mError_et.getText().toString().trim());
                }
            }
        });

        mError_rv.setLayoutManager(new LinearLayoutManager(this));
        mError_rv.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));
        //从网络获取数据
        initData();
        //监听内容变化，内容清空时重置为历史数据
        mError_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = mError_et.getText().toString().trim();
                // Runs on every edit, but only an empty or whitespace-only field does anything: it
                // drops back to history page 1. Typing text does not start a search, and the
                // setText("") in onClean also lands here.
                if (TextUtils.isEmpty(content)) {
                    dataStatus = 0;
                    mCurrPage = 1;
                    initData();//更新数据
                }

                Log.e("test", content);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //点击回车，搜索
        mError_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With no key event the method returns false and the action gets its default
                // handling. Only Enter's ACTION_DOWN searches and consumes the event, so the
                // matching ACTION_UP returns false.
                if (event != null) {
                    // 如果是Enter键位按下
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        //处理事件
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            Log.e("test", "sousuo");

                            String content = mError_et.getText().toString().trim();
                            if (!TextUtils.isEmpty(content)) {
                                mCurrPagePoi = 1;
                            }
                            searchPoi(content);
                            hideSoftInputKey();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void searchPoi(String content) {
        // Empty text leaves dataStatus, both counters and the shown list unchanged.
        if (TextUtils.isEmpty(content)) return;

        // Set before the request is sent so that its reply passes the dataStatus check in
        // onBaseNext.
        dataStatus = 1;
        //是否知道此地点
        searchWza(content);
    }

    private void searchWza(String content) {

        RequestWzaPoiSearch requestBase = new RequestWzaPoiSearch();
        requestBase.page = mCurrPagePoi;
        requestBase.pagesize = 20;
        requestBase.name = content;
        // The position sent with the name comes from the application object at request time.
        requestBase.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        requestBase.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        Log.e("test", new Gson().toJson(requestBase));
        ApiClient.wzaSearchPoi(requestBase, new BaseObserver<ResponseBase<WzaHisPoiInfo>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Only stops the spinners. The page counter is not advanced, so the next gesture
                // requests the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onBaseNext(ResponseBase<WzaHisPoiInfo> poiHistoryInfoResponseBase) {
                // A reply that arrives after the screen went back to the history list is ignored.
                if (dataStatus != 1) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A missing or empty list stops the spinners and returns before the adapter or the
                // counter is touched, so the rows already on screen stay shown.
                if (poiHistoryInfoResponseBase == null || poiHistoryInfoResponseBase.getData() == null ||
                        poiHistoryInfoResponseBase.getData().lst == null || poiHistoryInfoResponseBase.getData().lst.size() <= 0) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                List<WzaHisPoiInfoItem> ls = poiHistoryInfoResponseBase.getData().lst;
                // Page 1 replaces the list and the adapter. The click listener reads mListPoi when
                // tapped, so it also sees rows appended by later pages.
                if (mCurrPagePoi == 1) {
                    refreshLayout.finishRefresh();
                    mListPoi = new ArrayList<>();
                    mListPoi = ls;

                    mAdapter = new MarkAddressAdapter(getApplication(), mListPoi);
                    mError_rv.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new MarkAddressAdapter.OnItemClickListener() {
                        @Override
                        public void onItem(int position) {
                            // position indexes mListPoi, the same list the adapter was built over.
                            startCommitError(mListPoi.get(position));
                        }
                    });
                } else {
                    refreshLayout.finishLoadMore();
                    mListPoi.addAll(poiHistoryInfoResponseBase.getData().lst);
                    mAdapter.notifyDataSetChanged();
                }
                // For example, a reply of 20 rows keeps load more on and moves the counter from 1
                // to 2, while a reply of 5 rows turns load more off.
                if (ls.size() < 7) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                mCurrPagePoi++;
            }
        });
    }

    // 隐藏键盘
    private void hideSoftInputKey() {
        // Uses the window token of the edit text; if no input manager is returned, nothing is
        // done.
        InputMethodManager imm = (InputMethodManager) mError_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(mError_et.getWindowToken(), 0);
    }

    @OnClick(R.id.btn_view_back)
    void onBack() {
        //播报
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    private void initData() {
        //从网络获取数据
        final RequestWzaHis requestWzaHis = new RequestWzaHis();
        // Page number comes from mCurrPage, which the reply below advances, so page order follows
        // the order in which replies succeed.
        requestWzaHis.page = mCurrPage;
        requestWzaHis.pagesize = 7;
        // The user id is made into a string by concatenation; getUser_2 has to return a user here
        // or the request cannot be built.
        requestWzaHis.user_code = "" + TianjinAccessibilityApplication.getInstance().getUser_2().getUserId();
        ApiClient.wzaSearchList(requestWzaHis, new BaseObserver<ResponseBase<WzaHisPoiInfo>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected void onBaseError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onBaseNext(ResponseBase<WzaHisPoiInfo> poiHistoryInfoResponseBase) {
                // Unlike the search reply, a present but empty list is accepted: on page 1 it
                // installs an adapter with no rows and then turns load more off.
                if (poiHistoryInfoResponseBase == null || poiHistoryInfoResponseBase.getData() == null ||
                        poiHistoryInfoResponseBase.getData().lst == null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                List<WzaHisPoiInfoItem> ls = poiHistoryInfoResponseBase.getData().lst;
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    mList = new ArrayList<>();
                    mList = ls;

                    // The adapter is rebuilt over the history list, replacing any search adapter,
                    // and its click listener reads mList.
                    mAdapter = new MarkAddressAdapter(getApplication(), mList);
                    mError_rv.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new MarkAddressAdapter.OnItemClickListener() {
                        @Override
                        public void onItem(int position) {
                            startCommitError(mList.get(position));
                        }
                    });
                } else {
                    refreshLayout.finishLoadMore();
                    mList.addAll(poiHistoryInfoResponseBase.getData().lst);
                    mAdapter.notifyDataSetChanged();
                }
                // Page size 7 also serves as the end test. A full page of 7 keeps load more on and
                // moves mCurrPage, for example from 1 to 2, while fewer rows mean this was the
                // last page.
                if (ls.size() < 7) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                mCurrPage++;

            }
        });
    }

    private void startCommitError(WzaHisPoiInfoItem item) {
        // The row's getWbm() value goes in as poiId, and its getWd() and getJd() values, turned
        // into strings, go in as la and lo.
        Intent intent = new Intent(getApplication(), CommitErrorActivity.class);
        intent.putExtra("poiId", item.getWbm());
        intent.putExtra("la", "" + item.getWd());
        intent.putExtra("lo", "" + item.getJd());
        startActivity(intent);
    }

}
