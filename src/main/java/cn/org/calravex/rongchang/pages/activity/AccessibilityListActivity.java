/*
 * Shows a paged list of accessibility facility points, optionally filtered by a category code
 * taken from the intent or picked in a popup menu. onCreate reads the filter, wires
 * pull-to-refresh and load-more to loadWzaData, loads the category list from stored JSON or the
 * server, then requests page one. Each response either rebuilds the list and adapter (page one) or
 * appends to it, then advances mCurrPage. A generation counter, bumped on every refresh, makes
 * success callbacks of requests sent before that refresh return early. Tapping an item speaks its
 * name, posts an event carrying it and closes the activity.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestWZASearch;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSearchWzxPoiList;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.WzaAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccessibilityListActivity extends BaseActivity {



    /**
     * Views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sort)
    View llSort;
    /**
     * Used only as a label showing the current filter's name or the default title.
     */
    @BindView(R.id.et_search)
    TextView tvSearchKey;
    @BindView(R.id.tv_wza_filter)
    View wzaFilter;

    /**
     * Replaced by a new adapter on every page-one response.
     */
    WzaAdapter mAdapter;
    private ArrayList<WzaPoiInfo> mList;
    /**
     * Stays null until stored JSON is parsed or the server answers; while null the popup offers
     * only the "all" choice.
     */
    private List<WzaCateInfo> mWZACateInfoList;

    /**
     * Page to request next; starts at 1, goes up after each successful response and is reset to 1
     * by a refresh.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;
    /**
     * Bumped on each refresh; every request captures the value current when it was sent.
     */
    private int mLoadGeneration;


    /**
     * Category code sent as wbm; an empty string means no category filter.
     */
    private String searchKey;
    private String searchKeyName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_list);
        ButterKnife.bind(this);

        // When search_key is missing or empty, the default title is shown and searchKeyName is
        // ignored.
        searchKey = getIntent().getStringExtra("search_key");
        searchKeyName = getIntent().getStringExtra("searchKeyName");
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = "";
            tvSearchKey.setText("无障碍设施");
        } else {
            tvSearchKey.setText(searchKeyName);
        }

        // Refresh restarts from page one, while load more asks for mCurrPage as left by the last
        // successful response.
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

        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both requests start here without ordering, so the popup can open before the category
        // list has arrived.
        initWzaCateList();
        loadWzaData();
    }


    private void loadWzaData() {
        RequestWZASearch req = new RequestWZASearch();
        // Captured so the callback can tell whether a refresh happened after this request was
        // sent.
        final int generation = mLoadGeneration;
        req.page = mCurrPage;
        req.pagesize = 20;
        req.wbm = searchKey;
        req.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        req.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();

        ApiClient.wzaSearch(req, new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseSearchWzxPoiList> model) {
                // Example: page 2 is in flight with generation 0 when a refresh sets it to 1; the
                // page 2 response is dropped, so it neither appends old rows to the fresh list nor
                // bumps mCurrPage.
                if (generation != mLoadGeneration) {
                    return;
                }

                // Page one means first load or refresh, so a new list and adapter replace any rows
                // shown before.
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    mList = new ArrayList<WzaPoiInfo>();
                    mList.addAll(model.getData().lst);
                    mAdapter = new WzaAdapter(AccessibilityListActivity.this, mList, new WzaAdapter.Listener() {
                        @Override
                        public void onPoiItemClick(WzaPoiInfo wzaPoiInfo, int position) {
                            // Speaks the name, hands the chosen point to subscribers as event code
                            // 4, then closes this list.
                            TtsManager.getInstance().speakYuyin(wzaPoiInfo.getWbmName());
                            EventBus.getDefault().post(new MessageEvent(4, wzaPoiInfo));
                            finish();
                        }

                        @Override
                        public void update() {

                        }
                    });

                    recyclerView.setAdapter(mAdapter);
                } else {
                    refreshLayout.finishLoadMore();
                    mList.addAll(model.getData().lst);
                    mAdapter.notifyDataSetChanged();
                }
                // Example: after page 1 succeeds mCurrPage becomes 2, so the next load more asks
                // for page 2.
                mCurrPage += 1;
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Both indicators are stopped because the error path does not know which action
                // started it; mCurrPage is unchanged, so a retry asks for the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    private void refreshProductList() {
        // Invalidates the callbacks of every request still in flight.
        mLoadGeneration++;
        mCurrPage = 1;
        loadWzaData();
    }

    //加载更多产品列表
    private void loadMoreProductList() {
        // No reset, so the page left by the last successful response is requested.
        loadWzaData();
    }


    @OnClick(R.id.tv_wza_filter)
    void showWazCate() {
        // Speaks the button's label before opening the category menu.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_wza_filter,this));
        showDistanceSortPop();
    }

    /***
     * 显示分类筛选菜单
     */
    private void showDistanceSortPop() {
        View mPopView;
        // The popup and its rows are built anew on every tap.
        mPopView = this.getLayoutInflater().inflate(R.layout.pop_wza_cate, null);
        final PopupWindow mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //创建mPopupWindow对象，指定宽度和高度
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        // With a background set, outside touches and focus let a tap outside or the back key
        // dismiss the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
// 设置好参数之后再show
        mPopupWindow.showAsDropDown(llSort);

        // "All" clears the filter, restores the default title and reloads from page one.
        mPopView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_all, mPopView));
                searchKey = "";
                tvSearchKey.setText("无障碍设施");
                refreshProductList();
                mPopupWindow.dismiss();
            }
        });

        // Cleared before filling, although the freshly inflated layout is the only source of these
        // rows.
        LinearLayout rootViewWZA = (LinearLayout) (mPopView.findViewById(R.id.root_view_wza));
        rootViewWZA.removeAllViews();
        // Only categories whose isShow is true are laid out.
        if (mWZACateInfoList != null && mWZACateInfoList.size() > 0) {
            List<WzaCateInfo> cates = new ArrayList<>();
            for (int i = 0; i < mWZACateInfoList.size(); i++) {
                WzaCateInfo cate = mWZACateInfoList.get(i);
                if(cate.isShow())cates.add(cate);
            }
            // 每行放两个分类
            for (int i = 0; i<cates.size();i++ ) {
                View rowView = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate2, null);
                TextView textView1 = (TextView) (rowView.findViewById(R.id.tv_cate1));
                TextView textView2 = (TextView) (rowView.findViewById(R.id.tv_cate2));

                // info and rowView are captured by the listener below, so each cell keeps its own
                // category.
                WzaCateInfo info = cates.get(i);
                textView1.setText(info.getName());
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate1, rowView));
                        // The code becomes the filter, the name becomes the label, and the list
                        // reloads from page one.
                        searchKey = info.getCode();
                        tvSearchKey.setText(info.getName());
                        refreshProductList();
                        mPopupWindow.dismiss();
                    }
                });
                i++;
                if (i <  cates.size()){
                    WzaCateInfo info2 = cates.get(i);
                    textView2.setText(info2.getName());
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate2, rowView));
                            searchKey = info2.getCode();
                            tvSearchKey.setText(info2.getName());
                            refreshProductList();
                            mPopupWindow.dismiss();
                        }
                    });
                }
                rootViewWZA.addView(rowView);
            }
        }
    }

    //获取无障碍分类列表
    public void initWzaCateList() {
        // Stored JSON is tried first; nothing in this method writes it back.
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        String cateListStr = manager.getString("KEY_WZA_CATElIST");
        if (!TextUtils.isEmpty(cateListStr)) {
            // A non-empty stored string is parsed and used as is, and the server is not called.
            mWZACateInfoList = new Gson().fromJson(cateListStr, new TypeToken<List<WzaCateInfo>>() {}.getType() );
            return;
        }
        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> model) {
                // Any missing level of the response leaves mWZACateInfoList as it was.
                if (model != null && model.getData() != null && model.getData().lst != null) {
                    mWZACateInfoList = model.getData().lst;
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Speaks a spoken "back" prompt, then closes without posting any result.
     */
    @OnClick(R.id.view_back) void pageFinish() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
