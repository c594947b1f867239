/*
 * Shows a paged, searchable list of yellow-page entries for the category passed in the launching
 * intent, and opens route planning to an entry when it is tapped. Pull-to-refresh and the keyboard
 * search action both go through refreshList, which resets to page 1 and bumps a search sequence
 * number, while load-more calls loadData directly for the next page. loadData sends the category,
 * keyword and page to ApiClient.listYellowPages. Its callback either rebuilds the list and adapter
 * for page 1 or appends later pages, then advances mCurrPage. Responses tagged with an older
 * sequence number are dropped, so a slow reply cannot mix into a newer search.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.request.RequestYellowPage;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.YellowPagePoiPage;
import cn.org.calravex.rongchang.base.utils.UtilCollection;
import cn.org.calravex.rongchang.base.utils.UtilString;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.bean.YellowPagePoi;
import cn.org.calravex.rongchang.pages.adapter.YellowPagePoiAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class YellowPagePoiActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_search_keyword)
    EditText keywordEditText;

    /**
     * Next page to request. It starts at 1 and is raised only after a successful response, so a
     * failed load-more asks for the same page again.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;
    private YellowPagePoiAdapter mAdapter;
    private ArrayList<YellowPagePoi> mList;
    /**
     * Category sent with every request; onCreate replaces it with the "categoryId" extra, which is
     * null when the intent lacks that extra.
     */
    private String categoryId = "";
    /**
     * Keyword of the result set being shown. It is read from the search box only when page 1 is
     * requested, so later pages keep the same filter even if the box text has changed since.
     */
    private String mKeyword = "";
    /**
     * Raised on each refresh; a response whose captured value differs from this one belongs to an
     * older search and is ignored.
     */
    private int mSearchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_poi);
        ButterKnife.bind(this);

        categoryId = getIntent().getStringExtra("categoryId");
        initTitle(getIntent().getStringExtra("title"));

        initSearch();

        // Pull-down starts a new search from page 1, and pull-up requests the next page with the
        // keyword already in use.
        refreshLayout.setOnRefreshListener(r -> refreshList());
        refreshLayout.setOnLoadMoreListener(r -> loadMoreData());
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The first load runs with mSearchSeq at 0 and mCurrPage at 1, so it fills the list the
        // same way a refresh does.
        loadData();

        super.autoSetTheme(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when the layout has no toolbar. The title goes into the custom title TextView,
     * and the action bar's own title is cleared so it is not shown twice.
     */
    private void initTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            TextView titleTextView = findViewById(R.id.title_tx);
            titleTextView.setText(title);
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only the keyboard's search action triggers a refresh, and it returns false; every other
     * editor action returns true, marking it as handled.
     */
    private void initSearch() {
        keywordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                refreshList();
                return false;
            }
            return true;
        });
    }

    private void loadData() {
        RequestYellowPage yellowPage = new RequestYellowPage(categoryId);
        if (mCurrPage == 1) {
            mKeyword = keywordEditText.getText().toString();
        }
        yellowPage.setName(mKeyword);

        // Page and sequence are copied into finals so the callback can tell which request it
        // answers, even after the fields have moved on.
        final int page = mCurrPage;
        final int seq = mSearchSeq;
        RequestPage requestPage = new RequestPage(page, mPageSize);

        ApiClient.listYellowPages(yellowPage, requestPage, new BaseObserver<ResponseBase<YellowPagePoiPage>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<YellowPagePoiPage> resp) {
                // Example: a load-more for page 3 is sent with seq 0, then the user searches and
                // seq becomes 1. When page 3 arrives, 0 != 1, so only the load-more spinner is
                // stopped and mCurrPage stays where the new search set it.
                if (seq != mSearchSeq) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Page 1 replaces the whole list and builds a new adapter, and load-more is
                // enabled again because an earlier empty page may have turned it off.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadMore(true);
                    mList = new ArrayList<>();
                    List<YellowPagePoi> yellowPageItems = resp.getData().records;
                    for (YellowPagePoi poi : yellowPageItems) {
                        Log.e("YellowPagePoiPageRow", poi.toString());
                    }
                    mList.addAll(yellowPageItems);
                    mAdapter = new YellowPagePoiAdapter(YellowPagePoiActivity.this, mList, new YellowPagePoiAdapter.Listener() {
                        @Override
                        public void onPoiItemClick(YellowPagePoi yellowPagePoi, int position) {
                            // An entry with both coordinates non-blank has them converted from the
                            // COMMON type by the map SDK's converter. It then opens RoutePlanDemo
                            // with a PoiInfo extra "end_poi" named "name（address）". Non-numeric
                            // coordinate text makes Double.parseDouble throw
                            // NumberFormatException.
                            if (UtilString.isNotBlank(yellowPagePoi.getLatitude()) && UtilString.isNotBlank(yellowPagePoi.getLongitude())) {
                                CoordinateConverter converter  = new CoordinateConverter();
                                converter.from(CoordinateConverter.CoordType.COMMON);
                                converter.coord(new LatLng(Double.parseDouble(yellowPagePoi.getLatitude()), Double.parseDouble(yellowPagePoi.getLongitude())));
                                LatLng desLatLng = converter.convert();
                                PoiInfo rongchangPoi = new PoiInfo();
                                rongchangPoi.setName(yellowPagePoi.getName() + "（" + yellowPagePoi.getAddress() + "）");
                                rongchangPoi.setLocation(desLatLng);
                                Intent intent = new Intent(YellowPagePoiActivity.this, RoutePlanDemo.class);
                                intent.putExtra("end_poi", rongchangPoi);
                                startActivity(intent);
                            } else {
                                Log.e("YellowPagePoiPageRow", "坐标数据异常，id=" + yellowPagePoi.getId());
                            }
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                } else {
                    // Later pages are appended to the existing list, and the adapter redraws every
                    // row.
                    refreshLayout.finishLoadMore();
                    mList.addAll(resp.getData().records);
                    mAdapter.notifyDataSetChanged();
                }
                // An empty page turns off load-more, which ends paging until page 1 is loaded again.
                if (UtilCollection.isEmpty(resp.getData().records)) {
                    refreshLayout.setEnableLoadMore(false);
                }
                // Example: after page 1 succeeds mCurrPage becomes 2, so the next load-more asks
                // for page 2.
                mCurrPage++;
            }

            @Override
            protected void onBaseError(Throwable tx) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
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
     * Resetting to page 1 makes loadData read the keyword from the search box again.
     */
    private void refreshList() {
        mCurrPage = 1;
        mSearchSeq++;
        loadData();
    }
    private void loadMoreData() {
        loadData();
    }
}
