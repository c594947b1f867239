/*
 * Lets the user pick a location from a map and hands the chosen PoiInfo back to the calling
 * screen. Each time the map finishes loading or moving, searchPoiList reverse-geocodes the map
 * center, and onGetReverseGeoCodeResult fills the shared mPoiInfoList that the adapter displays.
 * Zoom level also decides which indoor tile layer is drawn. At zoom 19 and above, venues in the
 * visible bounds are fetched and floor buttons are built for the nearest one; choosing a floor
 * swaps the general indoor overlay (tileOverlay) for a single-venue overlay
 * (signIdoorAndPoiTileOverlay). These two overlay fields, mLastIndoorInfo and mCurrFloorName are
 * the state the map callbacks, network callbacks and handler share.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.IndoorUtils;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestGetIndoorShopList;
import cn.org.calravex.rongchang.base.network.response.IndoorShopList;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.bean.ChangeFloorInfo;
import cn.org.calravex.rongchang.bean.IndoorInfo;
import cn.org.calravex.rongchang.pages.adapter.SelectLocationAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationOnMapActivity extends BaseActivity implements OnGetGeoCoderResultListener, SelectLocationAdapter.Listener {
    /**
     * Message code for viewHandler. Hiding the floor switcher is posted as a message rather than
     * done inline, so it runs on a later pass of the handler's looper.
     */
    private static final int WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR = 200;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rg_change_floor)
    RadioGroup radioGroupChangeFloor;

    /**
     * The adapter is given mPoiInfoList itself, so loadPoiList edits that list in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    SelectLocationAdapter mAdapter;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Overlay for one venue's chosen floor. While it is non-null, onGetIndoorShopListSuccess does
     * not rebuild the floor buttons.
     */
    private TileOverlay signIdoorAndPoiTileOverlay;
    /**
     * General indoor overlay. clearSignTileOverlay recreates it through initIndoor only when this
     * is null.
     */
    private TileOverlay tileOverlay;
    /**
     * Read from intent extras and passed on to the adapter. A status of 1 also adds a
     * current-position row in loadPoiList.
     */
    private boolean isStart;
    private int status;

    /**
     * Nearest venue from the last successful venue fetch. Its keyid is compared with the next
     * result to decide whether the floor buttons need rebuilding.
     */
    private IndoorInfo mLastIndoorInfo;
    private List<PoiInfo> mPoiInfoList;
    /**
     * Route endpoints that are only ever reset to null, by removeIndoorRoutePlan.
     */
    private LatLng mIndoorStartLatLng;
    private LatLng mIndoorEndLatLng;
    /**
     * Floor shown by the single-venue overlay. It is set in loadSignIdoorAndTitleOverlay and reset
     * to "" when the floor switcher is hidden.
     */
    private String mCurrFloorName = "";

    private GeoCoder mSearch;

    /**
     * The Handler is created as a field while the activity is constructed, so it binds to that
     * thread's looper and touches views there.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR:
                    radioGroupChangeFloor.setVisibility(View.GONE);
                    mCurrFloorName = "";
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_on_map);
        ButterKnife.bind(this);
        // Missing extras fall back to false and -1. With -1, loadPoiList adds no current-position
        // row.
        isStart = getIntent().getBooleanExtra("isStart", false);
        status = getIntent().getIntExtra("status", -1);

        initTitle();

        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mPoiInfoList = new ArrayList<>();
        mAdapter = new SelectLocationAdapter(this, mPoiInfoList, this, isStart, status);
        recyclerView.setAdapter(mAdapter);


        initMapView();


        // The initial camera target comes from the coordinates stored on the application
        // singleton.
        LatLng lng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(lng).zoom(19.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity lifecycle forwarded to it: resume, pause and
        // destroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The geocoder is released before the map view is destroyed.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            // An alpha of 00 makes the toolbar fully transparent over the map.
            toolbar.setBackgroundColor(0x00FFFFFF);

            setSupportActionBar(toolbar);
            //隐藏文字的导航栏
            super.setTitle("");

            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow finishes without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMapView() {
        // The first POI list is requested once the map reports it has loaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                searchPoiList();
            }
        });


        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            // Returning false leaves POI clicks to the map's default handling.
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });


        // Baidu's built-in indoor maps are turned off; indoor imagery comes only from this class's
        // own tile overlays.
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // There are three zoom bands. At 19.5 the venues are fetched. At 16 only the
                // general overlay is removed. At 18 clearSignTileOverlay forgets the last venue,
                // hides the floors and recreates the general overlay if it is missing, and the
                // route endpoints are also cleared.
                if (mapStatus.zoom >= 19) {
                    getIndoorShopListInMap();
                } else if (mapStatus.zoom < 17) {
                    if (tileOverlay != null) {
                        tileOverlay.clearTileCache();
                        tileOverlay.removeTileOverlay();
                        tileOverlay = null;
                    }

                } else {
                    clearSignTileOverlay();

                    // 移除“室内图导航”
                    removeIndoorRoutePlan();

                }

                // Whatever the zoom band, the POI list is refreshed for the new map center.
                searchPoiList();

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
    }

    /**
     * Sends the visible map rectangle to the server as corner 1 (southwest) and corner 2
     * (northeast). The answer arrives asynchronously in onGetIndoorShopListSuccess or
     * onGetIndoorShopListFail.
     */
    private void getIndoorShopListInMap() {

        Logger.d("获取当前地图内的场馆图形");
        if (mBaiduMap == null) {
            Log.e("test", "地图未加载成功");
            return;
        }

        // The bounds can be null before the map has laid out, and then no request is sent.
        LatLngBounds bound = mBaiduMap.getMapStatus().bound;
        if (bound == null) {
            Log.e("test", "地图未加载成功");
            return;
        }
        LatLng southwest = bound.southwest;
        LatLng northeast = bound.northeast;
        if (northeast == null || southwest == null) {
            return;
        }

        RequestGetIndoorShopList requestGetIndoorShopList = new RequestGetIndoorShopList();
        requestGetIndoorShopList.setLat1(southwest.latitude);
        requestGetIndoorShopList.setLon1(southwest.longitude);
        requestGetIndoorShopList.setLat2(northeast.latitude);
        requestGetIndoorShopList.setLon2(northeast.longitude);

        Log.e("test", southwest.latitude + "   " + southwest.longitude + "   " + northeast.latitude + "   " + northeast.longitude);
        // No progress dialog and no title are used. Only AppException errors reach
        // onGetIndoorShopListFail; other throwables are dropped here.
        ApiClient.getIndoorShopList(requestGetIndoorShopList, new BaseObserver<ResponseBase<IndoorShopList>>(SelectLocationOnMapActivity.this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {
                    onGetIndoorShopListFail((AppException) throwable);
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<IndoorShopList> responseBase) {
                onGetIndoorShopListSuccess(responseBase.getData());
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

    private void onGetIndoorShopListSuccess(IndoorShopList indoorShopList) {

        // No venues in view has the same effect as a failure, apart from the toast: the venue is
        // forgotten, the floors are hidden and the general overlay is restored.
        if (indoorShopList == null || indoorShopList.lst == null || indoorShopList.lst.size() <= 0) {
            clearSignTileOverlay();
            return;
        }

        Logger.d("当前地图显示场馆个数：" + indoorShopList.lst.size());

        // The venue nearest to the center of the visible bounds is chosen by
        // IndoorUtils.chooseNearIndoor.
        LatLng latLng = mBaiduMap.getMapStatus().bound.getCenter();

        for (IndoorInfo iInfo : indoorShopList.lst) {
            Log.e("test", "test" + iInfo.toString());
        }
        IndoorInfo indoorInfo = IndoorUtils.chooseNearIndoor(indoorShopList.lst, latLng);


        // 未加载单个场馆图层且最近的场馆有变化时，才更新楼层列表
        if (signIdoorAndPoiTileOverlay == null
                && (mLastIndoorInfo == null
                || indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid())) {
            if (mLastIndoorInfo == null
                    || indoorInfo.getKeyid() != mLastIndoorInfo.getKeyid()) {
                showChangeFloorView(indoorInfo);
            }
        }
        // This is updated even when the buttons are not rebuilt, so the next comparison uses the
        // latest nearest venue.
        mLastIndoorInfo = indoorInfo;

    }

    /**
     * 创建单选按钮
     */
    private RadioButton createFloorRadioBtn(String text) {
        // Removing the button drawable hides the radio circle, so each floor shows as a full-width
        // text tile with 5dp vertical padding converted to pixels.
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(null);
        radioButton.setText(text);
        radioButton.setBackgroundResource(R.drawable.rg_b_item_change_floor);
        radioButton.setTextColor(getResources().getColor(R.color.rg_text_color_change_floor));
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(layoutParams);
        int paddingPx = BaseUtil.dip2px(this, 5);
        radioButton.setPadding(0, paddingPx, 0, paddingPx);
        radioButton.setGravity(Gravity.CENTER);
        return radioButton;
    }

    /**
     * 显示切换楼层按钮
     */
    private void showChangeFloorView(final IndoorInfo info) {
        Log.e("test", "显示切换楼层View");

        // getLcqd holds comma-separated floor names. With no names, the switcher stays as it was.
        if (TextUtils.isEmpty(info.getLcqd())) {
            return;
        }

        String[] floorArr = info.getLcqd().split(",");

        if (floorArr == null || floorArr.length <= 0) {
            return;
        }


        radioGroupChangeFloor.setVisibility(View.VISIBLE);
        // The listener is detached before the buttons are removed and re-added, so rebuilding the
        // group does not fire floor-change callbacks; it is attached again below.
        radioGroupChangeFloor.setOnCheckedChangeListener(null);
        radioGroupChangeFloor.removeAllViews();
        // Buttons are added from the last name to the first. For "B1,F1,F2" the group lists F2,
        // F1, B1 from top to bottom.
        for (int j = floorArr.length - 1; j >= 0; j--) {
            Log.e("test", floorArr[j]);
            RadioButton radioButton = createFloorRadioBtn(floorArr[j]);
            radioGroupChangeFloor.addView(radioButton);
        }


        radioGroupChangeFloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {


                // 移除“室内图导航”
                removeIndoorRoutePlan();

                // RadioGroup gives id-less children generated ids when they are added, so the
                // checked id i resolves to the chosen button.
                RadioButton currchoose = (RadioButton) radioGroupChangeFloor.findViewById(i);
                String tts = ViewUtil.getInstant().getText(currchoose);
                // The floor name is spoken aloud through TtsManager when a floor is chosen.
                TtsManager.getInstance().speakYuyin(tts);

                Logger.d("切换楼层:" + currchoose.getText().toString());
                ChangeFloorInfo changeFloorInfo = new ChangeFloorInfo();
                changeFloorInfo.floorName = currchoose.getText().toString();
                changeFloorInfo.indoorInfo = info;
                // 加载单个场馆POi图层
                loadSignIdoorAndTitleOverlay(currchoose.getText().toString(), info);

                LatLng latLng = new LatLng(info.getWgs84Lat(), info.getWgs84Lon());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng);


            }

        });


    }

    private void loadSignIdoorAndTitleOverlay(final String currFloor,
                                              final IndoorInfo indoorInfo) {

        Logger.d("加载单个场馆图层:" + indoorInfo.getName());
        mCurrFloorName = currFloor;
        Log.e("test", "1");
        // Both overlays are removed before the new one is added, so only one indoor layer is on
        // the map at a time.
        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;
        }
        if (signIdoorAndPoiTileOverlay != null) {

            // The result of clearTileCache is only logged; both branches continue to the removal.
            if (signIdoorAndPoiTileOverlay.clearTileCache()) {
                Logger.d("signIdoorAndPoiTileOverlay");
            } else {
                Logger.d("signIdoorAndPoiTileOverlay");
            }
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }

        // getTileUrl is asked for each tile, and the URL is built from the current map state, the
        // floor and the venue. Tiles are drawn only at display levels 17 to 21.
        UrlTileProvider urlTileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {

                return IndoorUtils.generateSingleIndoorAndPoiUrl(
                        mBaiduMap,
                        currFloor, indoorInfo);
            }

            @Override
            public int getMinDisLevel() {
                return 17;
            }

            @Override
            public int getMaxDisLevel() {
                return 21;
            }
        };

        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();

        // The two fixed corner points form the rectangle to which the overlay's tiles are limited.
        LatLng latLng1 = new LatLng(40.397550, 118.211228);
        LatLng latLng2 = new LatLng(38.500654, 116.353101);

        // Once assigned, this non-null field blocks floor-button rebuilds until initIndoor removes
        // it. The tile cache limit passed is 1024*1024*20 = 20,971,520.
        signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(tileOverlayOptions
                .tileProvider(urlTileProvider).setMaxTileTmp(1024 * 1024 * 20)
                .setPositionFromBounds(
                        new LatLngBounds.Builder().include(latLng1)
                                .include(latLng2).build()));

    }


    /**
     * A failed venue fetch shows a toast and then falls back to the same reset as an empty result.
     */
    private void onGetIndoorShopListFail(AppException e) {
        Toast.makeText(this, "获取场馆图形失败", Toast.LENGTH_SHORT).show();
        clearSignTileOverlay();

    }

    /**
     * Removes any single-venue overlay and installs a fresh general indoor overlay whose tile URL
     * depends only on the map state, over the same rectangle and zoom levels.
     */
    private void initIndoor() {

        if (signIdoorAndPoiTileOverlay != null) {
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
        // The old general overlay is taken off the map here; the field is then overwritten by the
        // new overlay below.
        if (tileOverlay != null) {
            tileOverlay.removeTileOverlay();
            tileOverlay.clearTileCache();
        }
        UrlTileProvider urlTileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateIndoorUrl(mBaiduMap);
            }

            @Override
            public int getMinDisLevel() {
                return 17;
            }

            @Override
            public int getMaxDisLevel() {
                return 21;
            }
        };

        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();

        LatLng latLng1 = new LatLng(40.397550, 118.211228);
        LatLng latLng2 = new LatLng(38.500654, 116.353101);

        tileOverlay = mBaiduMap.addTileLayer(tileOverlayOptions
                .tileProvider(urlTileProvider)
                .setMaxTileTmp(1024 * 1024 * 20)
                .setPositionFromBounds(
                        new LatLngBounds.Builder().include(latLng1)
                                .include(latLng2).build()));
    }


    /**
     * Forgets the last venue so the next fetch rebuilds the floor buttons, and hides the switcher
     * through the handler. Only when tileOverlay is null does it call initIndoor, which is also
     * the step that removes a single-venue overlay.
     */
    private void clearSignTileOverlay() {
        mLastIndoorInfo = null;

        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        if (tileOverlay == null) {
            initIndoor();
        }
    }

    /***
     * 移除室内图路线规划
     */
    private void removeIndoorRoutePlan() {
        mIndoorStartLatLng = null;
        mIndoorEndLatLng = null;
    }

    /**
     * Asks for addresses and POIs within 200 m of the map target, with newVersion(1). The answer
     * arrives asynchronously in onGetReverseGeoCodeResult.
     */
    private void searchPoiList() {
        LatLng loc = mBaiduMap.getMapStatus().target;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(loc)
                .radius(200)
                .newVersion(1)
        );
    }

    /**
     * Rebuilds the list from scratch each time. With status 1 and three POIs it shows four rows,
     * the "当前位置" row first; with a null poiInfoList only that row, or nothing, remains.
     */
    private void loadPoiList(List<PoiInfo> poiInfoList, ReverseGeoCodeResult result) {
        mPoiInfoList.clear();

        if (status == 1 && result != null) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setName("当前位置");
            poiInfo.setLocation(result.getLocation());
            // The address is shown as the address followed by the semantic description in
            // parentheses.
            poiInfo.setAddress(result.getAddress() + "(" + result.getSematicDescription() + ")");
            mPoiInfoList.add(0, poiInfo);
        }
        if (poiInfoList != null) {
            mPoiInfoList.addAll(poiInfoList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed search still calls loadPoiList, which empties the list. A non-null error result
        // still supplies the current-position row when status is 1.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(SelectLocationOnMapActivity.this, "没有找到检索结果", Toast.LENGTH_SHORT).show();
            loadPoiList(null, result);
            return;
        }
        String addr = result.getAddress();
        String cityCode = result.getCityCode();

        List<PoiInfo> poiInfoList = result.getPoiList();
        // An empty POI list is handled like a null one, so only the optional current-position row
        // remains.
        if (poiInfoList == null || poiInfoList.size() < 1) {
            loadPoiList(null, result);
            return;
        }
        loadPoiList(poiInfoList, result);

    }

    /**
     * Row clicks do nothing here; only onSelected returns a result.
     */
    @Override
    public void onPoiItemClick(PoiInfo poiInfo, int position) {

    }

    @Override
    public void onSelected(PoiInfo poiInfo, int position) {

        // The chosen PoiInfo goes back to the caller under the key "poiInfo" with RESULT_OK, and
        // the screen closes.
        Intent in = new Intent();
        in.putExtra("poiInfo", poiInfo);
        setResult(RESULT_OK, in);
        finish();
    }
}
