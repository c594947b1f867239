/*
 * Shows a paged list of collected places fetched with ApiClient.favoritesList, with pull-down to
 * reload from page 1 and pull-up to append the next page. onCreate installs the adapter over the
 * shared mListData before the first request. Each response then either replaces or extends that
 * list, depending on mLoadDataType, and refreshes the adapter. Tapping a row returns the item to
 * the caller as a result when the screen was started with from_route_plan true, and otherwise
 * opens MapFavouriteActivity with the place converted to a SearchPoiInfo in JSON. Row taps and the
 * back button also speak a label through TtsManager.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestPage;
import cn.org.calravex.rongchang.base.network.response.CollectionPageInfo;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.LoadDataType;
import cn.org.calravex.rongchang.bean.CollectionPageChildInfo;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.widget.pulltorefresh.PullToRefreshBase;
import cn.org.calravex.rongchang.widget.pulltorefresh.PullToRefreshListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *描述：我的收藏
 */

public class UserCollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * 是否用于路线规划选点
     */
    public boolean isFromRoutePlan;

    /**
     * Pull-to-refresh wrapper; this activity is its refresh listener, and its inner ListView is
     * kept in mLVShow.
     */
    private PullToRefreshListView mPRLVshow;
    private ListView mLVShow;
    private MessageListAdapter mListAdapter;
    /**
     * Decides in onBaseNext whether a response replaces the list (FirstLoad, RefreshLoad) or is
     * appended to it (MoreLoad); it must be set before each request.
     */
    private LoadDataType mLoadDataType = LoadDataType.FirstLoad;//加载更多,刷新
    /**
     * One-based page number sent with each request; reset to 1 for the first load and for
     * pull-down, and recomputed from the list size on pull-up.
     */
    private int mPageIndex = 1;//页索引
    private int mPageSize = 10;//页大小
    /**
     * Backing rows for the adapter; onBaseNext is the only place that clears or appends to it, so
     * adapter positions always index into it.
     */
    private final List<CollectionPageChildInfo> mListData = new ArrayList<>();

    /**
     * Speaks the back label before closing; bound to btn_view_back through the generated binding
     * class.
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the empty onEvent below is what lets
        // registration succeed.
        EventBus.getDefault().register(this);

        // Defaults to false, so a plain launch opens the map screen on tap instead of returning a
        // result.
        isFromRoutePlan = getIntent().getBooleanExtra("from_route_plan", false);

        mPRLVshow = (PullToRefreshListView) findViewById(R.id.plv_common_pulltofresh);
        mPRLVshow.setOnRefreshListener(this);
        // Inflated without a parent; the pull-to-refresh view takes it over and shows it whenever
        // the adapter has no rows.
        View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.common_empty_show, null);  //为listview创建一个空视图
        mPRLVshow.setEmptyView(emptyView);  //当该listview数据为空时，会自动显示emptyview
        mLVShow = mPRLVshow.getRefreshableView();
        mPageIndex = 1;
        mLoadDataType = LoadDataType.FirstLoad;
        // Attaches the adapter over the still-empty list before the request, so the response only
        // has to notify it.
        showLvShowDataAdapter();
        favoritesList();
    }

    /**
     * 设置listviewdata
     */
    private void showLvShowDataAdapter() {
        try {
            // The first call attaches a new adapter; every later call only tells the existing one
            // that mListData changed.
            if (mListAdapter == null) {
                mListAdapter = new MessageListAdapter();
                mLVShow.setAdapter(mListAdapter);
            } else {
                mListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void favoritesList() {
        // The request uses the current mPageIndex and mPageSize, so callers set those and
        // mLoadDataType first.
        ApiClient.favoritesList(new RequestPage(mPageIndex, mPageSize), new BaseObserver<ResponseBase<CollectionPageInfo>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // Ends the refresh animation on failure as well, otherwise the pull indicator
                // would stay visible.
                stopLoadingRefreshState();
                if (e instanceof AppException) {
                    AppException error = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<CollectionPageInfo> responseBase) {
                // Clearing happens before the payload is read, so a reload that returns null data
                // or no records leaves an empty list and shows the empty view.
                if (mLoadDataType == LoadDataType.FirstLoad || mLoadDataType == LoadDataType.RefreshLoad) {
                    mListData.clear();
                }
                try {
                    stopLoadingRefreshState();
                    CollectionPageInfo data = responseBase.getData();
                    // Null data or null records add nothing, but the adapter is still notified
                    // below.
                    if (data != null && data.records != null) {
                        int mNumber = data.records != null ? data.records.size() : 0;
                        if (mNumber > 0) {
                            mListData.addAll(data.records);
                        }
                    }
                    showLvShowDataAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }
        });
    }


    /**
     * 刷新状态复原
     */
    private void stopLoadingRefreshState() {
        if (mPRLVshow != null) {
            // Runs onRefreshComplete on the view's thread about 100 ms later rather than
            // immediately.
            mPRLVshow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPRLVshow.onRefreshComplete();
                }
            }, 100);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Current date and time in abbreviated form, shown as the last-updated text in the pull
        // header.
        String label = DateUtils.formatDateTime(getApplication(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.show_time_refresh_tip) + label);
        mLoadDataType = LoadDataType.RefreshLoad;
        mPageIndex = 1;
        favoritesList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mLoadDataType = LoadDataType.MoreLoad;
        // Next page from the rows already held: 20 rows with page size 10 gives 20 % 10 = 0, so 20
        // / 10 + 1 = 3; an empty list gives page 1.
        mPageIndex = (mListData.size() % mPageSize == 0) ? (mListData.size() / mPageSize + 1) : (mListData.size() / mPageSize + 2);
        favoritesList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }

    /**
     * Adapter over mListData that is also the single click listener for every row's tappable area.
     */
    public class MessageListAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A size of 0 leaves the list empty, so the empty view set in onCreate is shown.
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public CollectionPageChildInfo getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderHair holder;
            // Holder pattern: child views are looked up once per inflated row and reused through
            // the tag when the ListView recycles convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_user_collection_list_item, parent, false);
                holder = new ViewHolderHair();
                //绑定控件id
                holder.mIvPic = (ImageView) convertView.findViewById(R.id.iv_user_collection_item_pic);
                holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_user_collection_item_title);
                holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_user_collection_item_time);
                holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_user_collection_item_address);
                holder.mAreaItem = (View) convertView.findViewById(R.id.area_user_collection_item_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderHair) convertView.getTag();
            }
            // Row data for this position; the image below is loaded from a fixed image-server path
            // with positionUrl appended, using the app's default display options.
            final CollectionPageChildInfo data = getItem(position);

            //图片
            ImageLoader.getInstance().displayImage("http://img.example:8011/imgserver/wza/300/" + data.getPositionUrl(), holder.mIvPic, TianjinAccessibilityApplication.getInstance().getDefaultImgeOptionsCommon());
            holder.mTvTime.setText(data.getUpdateTime());
            holder.mTvAddress.setText(data.getPositionAddress());
            holder.mTvTitle.setText(data.getPositionName());

            // The row is stored as the tag so the shared onClick can recover which item was
            // tapped, since one listener serves all rows.
            holder.mAreaItem.setTag(data);
            holder.mAreaItem.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.area_user_collection_item_item) {
                CollectionPageChildInfo data = (CollectionPageChildInfo) v.getTag();
                // Route-plan mode hands the tapped CollectionPageChildInfo back under the extra
                // "info" with RESULT_OK and closes this screen.
                if (isFromRoutePlan) {
                    //路线规划选点，返回所选数据
                    TtsManager.getInstance().speakYuyin(data.getPositionName());
                    Intent intent = new Intent();
                    intent.putExtra("info", data);
                    UserCollectionActivity.this.setResult(RESULT_OK, intent);
                    UserCollectionActivity.this.finish();
                } else {
                    TtsManager.getInstance().speakYuyin(data.getPositionName());

                    Intent intent = new Intent(UserCollectionActivity.this, MapFavouriteActivity.class);
                    // Latitude and longitude are copied into both lat/lon and wd/jd, and fields
                    // with no source here are set to empty strings.
                    WzaPoiInfo poiInfo = new WzaPoiInfo();
                    poiInfo.setLat(data.getLatitude());
                    poiInfo.setLon(data.getLongitude());
                    poiInfo.setWd(data.getLatitude());
                    poiInfo.setJd(data.getLongitude());
                    poiInfo.setGid(data.getPositionId());
                    poiInfo.setWbmName(data.getPositionName());
                    // Distance from the location held by the application to the tapped place,
                    // computed with Baidu DistanceUtil.
                    double distance = DistanceUtil.getDistance(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude()),
                            new LatLng(poiInfo.getLat(), poiInfo.getLon()));
                    poiInfo.setDistance(distance);
                    poiInfo.setXzmc("");
                    poiInfo.setWszt("");
                    poiInfo.setGlAddress(data.getPositionAddress());
                    poiInfo.setTpmc(data.getPositionUrl());
                    SearchPoiInfo info = new SearchPoiInfo(poiInfo);
                    // Passed as a JSON string under "poiInfo" rather than as an object extra.
                    intent.putExtra("poiInfo", new Gson().toJson(info));
                    startActivity(intent);
                }
            }
        }

        /**
         * Cached child views of one row, attached to convertView with setTag.
         */
        class ViewHolderHair {
            ImageView mIvPic;
            TextView mTvTitle;
            TextView mTvTime;
            TextView mTvAddress;
            View mAreaItem;
        }
    }
}
