/*
 * Shows feedback records in a paged list with pull-to-refresh and load-more, and lets the user
 * open or delete entries. loadFeedbackData requests page mCurrPage of size mPageSize. A page-1
 * response rebuilds mList and a new adapter, while later pages append to mList, and each
 * successful response advances mCurrPage. Refresh resets the page to 1 before loading, and
 * load-more simply requests the current page. Tapping an item opens one of two screens chosen by
 * its feedback type. Deleting asks for confirmation, calls the server, then removes the row at
 * that position from mList.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.FeedbackInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseFeedbackList;
import cn.org.calravex.rongchang.base.utils.UtilCollection;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.pages.adapter.FeedbacksAdapter;
import cn.org.calravex.rongchang.pages.dialog.CommonsDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Replaced on each page-1 response. Later pages and deletions notify whichever instance was
     * built last.
     */
    FeedbacksAdapter mAdapter;
    /**
     * The next page to request, counting from 1. It is incremented after every successful
     * response, including empty ones, and reset only by refresh. For example, the first load
     * fetches page 1 and leaves it at 2, and a load-more then fetches page 2 and leaves it at 3.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;
    /**
     * The backing list handed to the adapter. Page 1 replaces it, while appends and deletions
     * change it in place, and click positions index into it.
     */
    private ArrayList<FeedbackInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacks);
        ButterKnife.bind(this);
        initTitle();
        // Refresh restarts from page 1; load-more reuses whatever page the last success left in
        // mCurrPage.
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshProductList());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadMoreProductList());
        //添加recycleView分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(FeedbackListActivity.this,
                LinearLayoutManager.VERTICAL, false));
        // The first load uses the initial page 1, so it takes the same rebuild path as a refresh.
        loadFeedbackData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Title setup is skipped entirely when the layout has no toolbar. setTitle("") blanks the
        // default title so only title_tx shows text.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView title_tx = findViewById(R.id.title_tx);
            title_tx.setText("用户反馈");
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadFeedbackData() {
        //获取屏幕宽
        final int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        ApiClient.getFeedbackList(new RequestPage(mCurrPage, mPageSize), new BaseObserver<ResponseBase<ResponseFeedbackList>>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                // List loads show no progress dialog, while deletion does.
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseFeedbackList> t) {
                //请求第1面的时候,更新adapter
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    // Load-more is re-enabled on each page-1 response, undoing any earlier
                    // end-of-data disable.
                    refreshLayout.setEnableLoadMore(true);
                    mList = new ArrayList<>();
                    List<FeedbackInfo> list = t.getData().records;
                    mList.addAll(list);
                    mAdapter = new FeedbacksAdapter(displayWidth, FeedbackListActivity.this, mList, new FeedbacksAdapter.Listener() {
                        @Override
                        public void onItemClick(FeedbackInfo info, int position) {
                            Log.e("test", "" + position);
                            // Type 0 opens AddWzaActivity with the full record. Type 1 opens
                            // CommitErrorActivity and also passes the poi id and coordinates. Any
                            // other type does nothing.
                            if (mList.get(position).getFeedbackType() == 0) {
                                Intent intent = new Intent(getApplication(), AddWzaActivity.class);
                                intent.putExtra("feedbackInfo", info);
                                startActivity(intent);
                            } else if (mList.get(position).getFeedbackType() == 1) {
                                Intent intent = new Intent(getApplication(), CommitErrorActivity.class);
                                intent.putExtra("poiId", mList.get(position).getPoiId());
                                intent.putExtra("lo", mList.get(position).getLongitude());
                                intent.putExtra("la", mList.get(position).getLatitude());
                                intent.putExtra("feedbackInfo", info);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onDeleteItemClick(int position) {
                            Log.e("test", mList.get(position).toString());
                            // Deletion happens only after the user confirms in the dialog.
                            showCommonDialog(position);
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);

                } else {
                    //请求 第2面以上,刷新adapter
                    refreshLayout.finishLoadMore();
                    // The page is appended and the whole list is redrawn with
                    // notifyDataSetChanged.
                    mList.addAll(t.getData().records);
                    mAdapter.notifyDataSetChanged();
                }
                //说明已经没有更多数据可以加载了
                if (UtilCollection.isEmpty(t.getData().records)) {
                    // An empty page means the server has no more records, and load-more stays off
                    // until page 1 is loaded again.
                    refreshLayout.setEnableLoadMore(false);
                }
                // Errors skip this line, so after a failed load-more the next attempt requests the
                // same page again.
                mCurrPage++;
            }

            @Override
            protected void onBaseError(Throwable e) {
                Log.e("test", "" + e.getMessage());
                // Both indicators are stopped because the failing request may have come from
                // either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showCommonDialog(int point) {
        // The callback deletes only when confirm is true; cancelling leaves the list untouched.
        CommonsDialog commonsDialog = new CommonsDialog(this, R.style.dialog, "确定删除这条上报记录吗",
                (dialog, confirm) -> {
                    if (confirm)
                        deleteFeedback(point);
                });
        commonsDialog.show();
    }

    private void deleteFeedback(int point) {
        // The server call uses the id of the item at the position captured when delete was tapped,
        // turned into a string by concatenation.
        ApiClient.feedbackDelete("" + mList.get(point).getId(), new BaseObserver<ResponseBase>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase t) {
                try {
                    // remove(int) removes by index, and the local list changes only after the
                    // server reports success.
                    mList.remove(point);
                    // When the last row is removed, the list view is hidden instead of being
                    // redrawn.
                    if (mList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // An open item menu is closed before the redraw.
                        if (mAdapter.menuIsOpen()) mAdapter.closeMenu();
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }
        });
    }

    private void refreshProductList() {
        // Setting the page back to 1 makes the next response take the rebuild branch. It then
        // leaves the page at 2.
        mCurrPage = 1;
        loadFeedbackData();
    }

    private void loadMoreProductList() {
        // Requests whatever page the last successful response left in mCurrPage.
        loadFeedbackData();
    }
}
