/*
 * Runs a route-planning screen on the Baidu map. The user sets a start and an end, either from the
 * "start_poi"/"end_poi" extras or by picking in SearchPoiActivity, then checks drive, transit,
 * walk or the bike box. The activity runs a RoutePlanSearch, and its results come back through the
 * onGet*RouteResult callbacks. Those draw overlays, fill up to three summary cards and a step
 * list, and for walking also fetch searchWZAPoiByWalkRoute points as markers. Fields such as
 * mStartLatLng, mEndLatLng, route, routeOverlay, nodeIndex and mDrivingRouteOverlayList carry
 * state between click handlers and these asynchronous callbacks. onCreate also starts the drive
 * and walk navigation engines that startNavi hands off to.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.OkHttp3Utils;
import cn.org.calravex.rongchang.base.network.request.RequestSearchWZAPoiByWalkRoute;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseWalkRouteWzaPoi;
import cn.org.calravex.rongchang.base.network.response.TXLatBean;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.DrivingAdapter;
import cn.org.calravex.rongchang.pages.adapter.RouteLineAdapter;
import cn.org.calravex.rongchang.pages.adapter.TransitAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.MassTransitRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.L;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 此demo用来展示如何进行驾车、步行、公交、骑行路线规划并在地图上绘制的功能以及透出的路线规划相关接口
 */
public class RoutePlanDemo extends Activity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Permissions that hasBasePhoneAuth checks and initNavi requests. The request list follows
     * this array's order, and onRequestPermissionsResult only looks at the first entry, so this
     * order decides which case of its switch runs.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Request code shared by initNavi's requestPermissions call and onRequestPermissionsResult;
     * results carrying any other code are ignored there.
     */
    private static final int authBaseRequestCode = 1;
    /**
     * Folder that initDirs creates under the external storage root; it is handed to the navigation
     * engine and its TTS as their folder name.
     */
    private static final String APP_FOLDER_NAME = "融畅";
    /**
     * Asset under customConfigdir/ that setMapCustomFile copies into internal storage before the
     * map style path is set.
     */
    private static final String CUSTOM_FILE_NAME = "custom_map_config.json";
    /**
     * Request codes for SearchPoiActivity; onActivityResult uses them to decide whether the picked
     * place becomes the start or the end.
     */
    private static final int REQUEST_CODE_START = 100;
    private static final int REQUEST_CODE_END = 101;

    /**
     * Step browsing buttons used by nodeClick; onCreate hides them and each search hides them
     * again.
     */
    Button mBtnPre = null; // 上一个节点
    Button mBtnNext = null; // 下一个节点
    /**
     * Step cursor for nodeClick. At -1 no step has been shown yet, so the first next press moves
     * to step 0 and a pre press is ignored. Every successful route callback resets it to -1.
     */
    int nodeIndex = -1; // 节点索引,供浏览节点时使用
    /**
     * Single route line that nodeClick walks through. It is set when a callback draws one line
     * directly or a biking line is picked in the dialog, and cleared at the start of each search.
     */
    RouteLine route = null;
    MassTransitRouteLine massroute = null;
    /**
     * Overlay drawn most recently. changeRouteIcon removes and re-adds it, and every drawing path
     * also registers it as the map's marker click listener.
     */
    OverlayManager routeOverlay = null;
    /**
     * Read by every My*RouteOverlay marker getter when addToMap runs; changeRouteIcon flips it and
     * then redraws.
     */
    boolean useDefaultIcon = false;
    /**
     * Popup holding a step instruction; nodeClick builds a new one on each press and onMapClick
     * hides the info window.
     */
    private TextView popupText = null; // 泡泡view

    MapView mMapView = null; // 地图View
    BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null; // 搜索模块

    /**
     * Last results kept per mode, so that later clicks can still reach the lines after the
     * callback has returned: dialog items, transit adapter items, and nodeClick's city check.
     */
    WalkingRouteResult nowResultwalk = null;
    BikingRouteResult nowResultbike = null;
    TransitRouteResult nowResultransit = null;
    DrivingRouteResult nowResultdrive = null;
    MassTransitRouteResult nowResultmass = null;
    /**
     * Set by the drive and walk engine init callbacks. onRequestPermissionsResult checks them so
     * that an engine which already started is not started again.
     */
    private boolean isNavi = false;
    private boolean isWalk = false;
    private boolean hasInitSuccess = false;
    /**
     * Mode of the last search: 0 is cross-city mass transit, 1 walk, 2 drive, 3 transit and 4 the
     * bike box. nodeClick handles 0 on its own and does nothing for -1.
     */
    int nowSearchType = -1; // 当前进行的检索，供判断浏览节点时结果使用。
    /**
     * Stops the biking route dialog from opening twice. It is reset when the dialog is dismissed
     * or when an item in it is picked.
     */
    boolean hasShownDialogue = false;
    /**
     * Preference boxes inside dialogNsPreference. They stay null until showNsPreferenceDialog
     * first builds the dialog; onCheckedChanged keeps them mutually exclusive.
     */
    private CheckBox cbAiRecommend;
    private CheckBox cbFastTime;
    private CheckBox cbCongestion;
    private CheckBox cbCost;
    private CheckBox cbAvoidHightSpeed;
    private CheckBox cbHightSpped;
    /**
     * Passed to searchTransitRoutePlan as its city argument.
     */
    private String mDefaultCity = "天津";
    private Context mContext;
    /**
     * Built lazily by showNsPreferenceDialog and reused on every later call.
     */
    private Dialog dialogNsPreference;
    /**
     * Start and end coordinates that every search and navigation call reads. onCreate defaults the
     * start to the application's stored location. The end stays null until a place is chosen, and
     * until then calcRoutePlan returns early.
     */
    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    /**
     * Views bound by ButterKnife.bind in onCreate. The start and end labels show the chosen place
     * names and open the place search when tapped.
     */
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Panel holding the route cards and the driving policy label; drive shows it, and so does
     * showWalkPathsView for walking results.
     */
    @BindView(R.id.root_view_driving)
    View rootViewDriving;
    @BindView(R.id.view_driving_Policy)
    TextView tvDrivingPolicy;
    @BindView(R.id.view_root_route)
    View viewRootRoute;
    @BindView(R.id.view_route1)
    View viewRoute1;
    @BindView(R.id.view_route2)
    View viewRoute2;
    @BindView(R.id.view_route3)
    View viewRoute3;
    @BindView(R.id.tv_path_time1)
    TextView tvPathTime1;
    @BindView(R.id.tv_path_time2)
    TextView tvPathTime2;
    @BindView(R.id.tv_path_time3)
    TextView tvPathTime3;
    @BindView(R.id.tv_path_length1)
    TextView tvPathLength1;
    @BindView(R.id.tv_path_length2)
    TextView tvPathLength2;
    @BindView(R.id.tv_path_length3)
    TextView tvPathLength3;
    @BindView(R.id.tv_path_lab1)
    TextView tvPathLab1;
    @BindView(R.id.tv_path_lab2)
    TextView tvPathLab2;
    @BindView(R.id.tv_path_lab3)
    TextView tvPathLab3;
    /**
     * Travel-mode boxes kept to a single choice by searchButtonProcess; calcRoutePlan reads which
     * one is checked.
     */
    @BindView(R.id.drive)
    CheckBox cbDrive;
    @BindView(R.id.walk)
    CheckBox cbWalk;
    @BindView(R.id.transit)
    CheckBox cbTransit;
    @BindView(R.id.bike)
    CheckBox cbBike;
    /**
     * Step list under the cards. The card handlers and the walking callback set its
     * DrivingAdapter, and showRv toggles its visibility.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_expand)
    ImageView btn_expand;
    /**
     * Whether rv is expanded; showRv flips it together with the arrow icon.
     */
    boolean isShowRv;
    /**
     * Driving policy read by searchDrivingRoutePlan; onCheckedChanged replaces it when some of the
     * preference boxes are checked.
     */
    private DrivingRoutePlanOption.DrivingPolicy mDrivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
    //计算路线集合
    private List<DrivingRouteLine> routeLines;
    /**
     * External storage root found by initDirs. It is null when storage is not mounted, and then
     * onCreate starts no navigation setup.
     */
    private String mSDCardPath = null;
    private List<String> list = new ArrayList<>();
    /**
     * Markers added by loadWzaPoiMarkerList, kept so that removeWzaPoiMarker can take them off the
     * map before the next batch is placed.
     */
    private List<Overlay> mWzaPoioverlayList;
    /**
     * Traffic light counts for the driving cards. showPathsView shows them and showWalkPathsView
     * hides them.
     */
    @BindView(R.id.tv_path_count1)
    TextView tv_path_count1;
    @BindView(R.id.tv_path_count2)
    TextView tv_path_count2;
    @BindView(R.id.tv_path_count3)
    TextView tv_path_count3;
    /**
     * Rows holding the count views; showPathsView makes visible only the row of the last card in
     * use.
     */
    @BindView(R.id.ll_count1)
    View ll_count1;
    @BindView(R.id.ll_count2)
    View ll_count2;
    @BindView(R.id.ll_count3)
    View ll_count3;
    List<DrivingRouteOverlay> mDrivingRouteOverlayList;
    /**
     * Deep-link URI that openDidi's HTTP callback builds from the translated coordinates.
     */
    String didiUrl = "";

    /**
     * 创建地图，搜索模块
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the custom style path is already set when the layout
        // inflates the MapView.
        setMapCustomFile(this, CUSTOM_FILE_NAME);

        setContentView(R.layout.activity_route_plan_demo);
        // Binds the @BindView fields and the @OnClick/@OnCheckedChanged handlers. Nothing above
        // this line may touch those fields.
        ButterKnife.bind(this);
        mContext = this;
        setTitle("路线规划功能");
        // Vertical list that onGetMassTransitRouteResult fills with the transit adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 地图初始化
        mMapView = findViewById(R.id.map);
        // Enables the custom style that setMapCustomFile copied; onDestroy disables it again.
        MapView.setMapCustomEnable(true);
        mBaidumap = mMapView.getMap();
        mBaidumap.setMyLocationEnabled(true);
        // 初始化搜索模块，注册事件监听
        mBtnPre = findViewById(R.id.pre);
        mBtnNext = findViewById(R.id.next);
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        // Map taps reach onMapClick, which closes any step popup that nodeClick opened.
        mBaidumap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        // Every result of mSearch arrives in this activity's onGet*RouteResult methods; onDestroy
        // destroys mSearch.
        mSearch.setOnGetRoutePlanResultListener(this);
        initMapView();
        Log.e("test", TianjinAccessibilityApplication.getInstance().getLatitude() + "," + TianjinAccessibilityApplication.getInstance().getLongitude());
        // The default start is the location cached in the application object; a start_poi extra
        // replaces it below.
        mStartLatLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        PoiInfo startPoiInfo = getIntent().getParcelableExtra("start_poi");
        PoiInfo endPoiInfo = getIntent().getParcelableExtra("end_poi");

        // Navigation setup needs the external folder. Without mounted storage, neither engine is
        // started here.
        if (initDirs()) {
            Log.e("test", "初始化导航");
            Log.e("test", BaiduNaviManagerFactory.getBaiduNaviManager().isInited() + "");
            // initTTS runs here only when the drive engine is already up from an earlier start;
            // otherwise initNavi's initSuccess callback calls it.
            if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
                initTTS();
            }
            initNavi();
            initWalkNavi();
        }

        // mEndLatLng is still null at this point, so the search itself waits for the end_poi
        // branch below or for the user to pick an end.
        if (startPoiInfo != null) {
            mStartLatLng = startPoiInfo.getLocation();
            tvStart.setText(startPoiInfo.getName());
            calcRoutePlan();
        }

        // With an end extra, the start is either the start_poi location or the cached current
        // location, so this call searches in the currently checked mode.
        if (endPoiInfo != null) {
            mEndLatLng = endPoiInfo.getLocation();
            tvEnd.setText(endPoiInfo.getName());
            calcRoutePlan();
        }
    }

    /**
     * 初始化地图配置
     */
    private void initMapView() {
        // Turns the traffic layer off and animates to the cached application location at zoom 18.
        mBaidumap.setTrafficEnabled(false);
        LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.target(latLng).zoom(18f);
        mBaidumap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
    }

    /**
     * 设置地图定制文件
     */
    private void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets()
                    .open("customConfigdir/" + PATH);
            // Reads the whole asset in one call, with the buffer sized from available(). The copy
            // goes to getFilesDir() under the same file name.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            moduleName = context.getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/" + PATH);
            // Any older copy is deleted first, so the file is rewritten from the asset on every
            // launch.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the finally block, whether or not the copy succeeded.
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);
    }

    @OnClick(R.id.tv_start)
    void inputStart(View view) {
        // Speaks the start field's label through TtsManager, then opens SearchPoiActivity with
        // isStart set. The pick returns to onActivityResult under REQUEST_CODE_START.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_start, this));
        Intent intent = new Intent(this, SearchPoiActivity.class);
        intent.putExtra("from", "RoutePlan");
        intent.putExtra("isStart", true);
        startActivityForResult(intent, REQUEST_CODE_START);
    }

    @OnClick(R.id.tv_end)
    void inputEnd(View view) {
        // Same as inputStart but without the isStart extra; the pick returns under
        // REQUEST_CODE_END.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_end, this));
        Intent intent = new Intent(this, SearchPoiActivity.class);
        intent.putExtra("from", "RoutePlan");
        startActivityForResult(intent, REQUEST_CODE_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search leaves both points and both labels untouched.
        if (resultCode != RESULT_OK) return;
        // Each branch stores the picked place, updates its label and searches again; calcRoutePlan
        // does nothing until both points exist.
        switch (requestCode) {
            case REQUEST_CODE_START:
                PoiInfo startPoiInfo = pickedPoi(data);
                tvStart.setText(startPoiInfo.getName());
                mStartLatLng = startPoiInfo.getLocation();
                calcRoutePlan();
                break;
            case REQUEST_CODE_END:
                PoiInfo endPoiInfo = pickedPoi(data);
                tvEnd.setText(endPoiInfo.getName());
                mEndLatLng = endPoiInfo.getLocation();
                calcRoutePlan();
        }
    }

    /**
     * The search screen returns a place under "poiInfo", or a facility under "wzaInfo", which is
     * taken by its name and position.
     */
    private PoiInfo pickedPoi(Intent data) {
        SearchPoiInfo searchPoiInfo = data.getParcelableExtra("poiInfo");
        if (searchPoiInfo != null) {
            return searchPoiInfo.poiInfo;
        }
        // Reached when no poiInfo extra came back, so a wzaInfo extra is expected here. getWd()
        // becomes the latitude and getJd() the longitude.
        WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) data.getSerializableExtra("wzaInfo");
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setName(wzaPoiInfo.getWbmName());
        poiInfo.setLocation(new LatLng(wzaPoiInfo.getWd(), wzaPoiInfo.getJd()));
        return poiInfo;
    }

    @OnClick(R.id.btn_change)
    void changeStartEnd() {
        // Swaps the two coordinates and the two labels, then searches again. A side that ends up
        // null shows its placeholder instead. Example: with only a start set, the start is null
        // after the swap, so the start label reads 输入起点 and the end label shows the old start
        // name.
        TtsManager.getInstance().speakYuyin("切换起点终点");
        String end = tvEnd.getText().toString();
        String start = tvStart.getText().toString();
        LatLng endLatLng = mEndLatLng;
        mEndLatLng = mStartLatLng;
        mStartLatLng = endLatLng;
        if (mStartLatLng == null) end = "输入起点";
        if (mEndLatLng == null) start = "输入终点";
        tvStart.setText(end);
        tvEnd.setText(start);
        calcRoutePlan();
    }

    private void calcRoutePlan() {
        // Both points are needed. The search then runs for whichever travel box is checked, tested
        // in the order drive, transit, bike, walk, by calling searchButtonProcess as if that box
        // had just been checked.
        if (mStartLatLng == null || mEndLatLng == null) return;
        CheckBox view = null;
        if (cbDrive.isChecked()) {
            view = cbDrive;
            rootViewDriving.setVisibility(View.VISIBLE);
        } else if (cbTransit.isChecked()) {
            view = cbTransit;
            rootViewDriving.setVisibility(View.GONE);
        } else if (cbBike.isChecked()) {
            view = cbBike;
            rootViewDriving.setVisibility(View.GONE);
        } else if (cbWalk.isChecked()) {
            view = cbWalk;
            rootViewDriving.setVisibility(View.GONE);
        }
        // 点击搜索 (none when the user has unchecked the current mode)
        if (view != null) searchButtonProcess(view, true);
    }

    @OnCheckedChanged({R.id.drive, R.id.transit, R.id.bike, R.id.walk})
    void searchButtonProcess(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a sibling below fires this same handler with isChecked false and returns
        // here. That keeps the boxes mutually exclusive without starting extra searches.
        if (!isChecked) return;
        if (buttonView.getId() != R.id.mass) {
            if (buttonView.getId() == R.id.drive) {
                TtsManager.getInstance().speakYuyin("驾车");
                cbTransit.setChecked(false);
                cbBike.setChecked(false);
                cbWalk.setChecked(false);
                // Drive shows the policy label and the card panel and hides the transit list;
                // onGetDrivingRouteResult fills the panel.
                rootViewDriving.setVisibility(View.VISIBLE);
                tvDrivingPolicy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (buttonView.getId() == R.id.transit) {
                TtsManager.getInstance().speakYuyin("公交");
                cbDrive.setChecked(false);
                cbBike.setChecked(false);
                cbWalk.setChecked(false);
                // Transit hides the card panel and shows recyclerView, which
                // onGetMassTransitRouteResult fills.
                rootViewDriving.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (buttonView.getId() == R.id.walk) {
                TtsManager.getInstance().speakYuyin("步行");
                cbDrive.setChecked(false);
                cbTransit.setChecked(false);
                cbBike.setChecked(false);
                // Walk hides the policy label. startNavi reads that GONE state to choose walking
                // navigation instead of driving.
                tvDrivingPolicy.setVisibility(View.GONE);
                rootViewDriving.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else if (buttonView.getId() == R.id.bike) {
                TtsManager.getInstance().speakYuyin("打车");
                cbDrive.setChecked(false);
                cbTransit.setChecked(false);
                cbWalk.setChecked(false);
                rootViewDriving.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Without both points nothing is searched. The bike box still calls openDidi, which falls
        // back to 1,1 for a missing point.
        if (mStartLatLng == null || mEndLatLng == null) {
            if (buttonView.getId() != R.id.bike) {
                return;
            }
            openDidi();
            return;
        }

        // Resets step browsing and clears every overlay and marker before the new search. This is
        // why the result callbacks can draw without first removing old driving overlays.
        route = null;
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
        mBaidumap.clear();
        String city = mDefaultCity;
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);

        if (buttonView.getId() == R.id.mass) {
            PlanNode stMassNode = PlanNode.withLocation(mStartLatLng);
            PlanNode enMassNode = PlanNode.withLocation(mEndLatLng);
            mSearch.masstransitSearch(new MassTransitRoutePlanOption()
                    .from(stMassNode).to(enMassNode));
            nowSearchType = 0;
        } else if (buttonView.getId() == R.id.drive) {
            // nowSearchType is set before the search starts, so nodeClick knows which kind of
            // result the step buttons refer to.
            nowSearchType = 2;
            searchDrivingRoutePlan();
        } else if (buttonView.getId() == R.id.transit) {
            nowSearchType = 3;
            searchTransitRoutePlan(city);
        } else if (buttonView.getId() == R.id.walk) {
            nowSearchType = 1;
            searchWalkingRoutePlan();
        } else if (buttonView.getId() == R.id.bike) {
            // The bike box runs no route search; it hands straight off to openDidi.
            nowSearchType = 4;
            openDidi();
        }
    }

    /**
     * 搜索驾车路线
     */
    private void searchDrivingRoutePlan() {
        Log.e("test", "驾车路线");
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);
        // Uses the current mDrivingPolicy and asks for route paths together with traffic. Results
        // arrive in onGetDrivingRouteResult.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode)
                .policy(mDrivingPolicy)
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
        );
    }

    /**
     * 搜索公交路线
     */
    private void searchTransitRoutePlan(String mDefaultCity) {
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);
        // DistanceUtil returns the straight-line distance in metres. Only trips under 100 * 1000 m
        // are searched, through masstransitSearch, so results reach onGetMassTransitRouteResult.
        // Example: 35 km is searched, while 120 km only shows the not-found toast.
        double distance = DistanceUtil.getDistance(stNode.getLocation(), enNode.getLocation());
        Log.e("test", distance + "距离");
        if (distance < 100 * 1000) {
            mSearch.masstransitSearch(new MassTransitRoutePlanOption().from(stNode).to(enNode));
        } else {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 搜索骑行路线
     */
    private void searchBikingRoutePlan() {
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);
        // Results arrive in onGetBikingRouteResult, which opens a picker dialog when more than one
        // line comes back.
        mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
    }

    /**
     * 搜索步行路线
     */
    private void searchWalkingRoutePlan() {
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);
        // Results arrive in onGetWalkingRouteResult.
        mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
    }

    /**
     * 节点浏览示例
     *
     * @param v
     */
    public void nodeClick(View v) {
        // Moves the step cursor with the pre or next button, centres the map on that step's
        // location and shows its instruction in an info window.
        LatLng nodeLocation = null;
        String nodeTitle = null;
        Object step = null;

        if (nowSearchType != 0 && nowSearchType != -1) {
            // 非跨城综合交通
            if (route == null || route.getAllStep() == null) {
                // Single-mode routes keep their steps in route.getAllStep(). Each step class is
                // tested below because route may hold a driving, walking, transit or biking line.
                return;
            }
            if (nodeIndex == -1 && v.getId() == R.id.pre) {
                return;
            }
            // 设置节点索引
            if (v.getId() == R.id.next) {
                // next stops at the last step and pre at step 0. Example: with 4 steps, nodeIndex
                // runs 0 to 3, and a fifth next press returns without changing anything.
                if (nodeIndex < route.getAllStep().size() - 1) {
                    nodeIndex++;
                } else {
                    return;
                }
            } else if (v.getId() == R.id.pre) {
                if (nodeIndex > 0) {
                    nodeIndex--;
                } else {
                    return;
                }
            }
            // 获取节结果信息
            step = route.getAllStep().get(nodeIndex);
            // Each supported step type gives its entrance location and instruction text; any other
            // type leaves both null.
            if (step instanceof DrivingRouteLine.DrivingStep) {
                nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
                nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            } else if (step instanceof WalkingRouteLine.WalkingStep) {
                nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
                nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
            } else if (step instanceof TransitRouteLine.TransitStep) {
                nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
                nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
            } else if (step instanceof BikingRouteLine.BikingStep) {
                nodeLocation = ((BikingRouteLine.BikingStep) step).getEntrance().getLocation();
                nodeTitle = ((BikingRouteLine.BikingStep) step).getInstructions();
            }
        } else if (nowSearchType == 0) {
            // 跨城综合交通
            if (massroute == null || massroute.getNewSteps() == null) {
                return;
            }
            // As in the single-mode branch, pre does nothing before the first step has been shown.
            if (nodeIndex == -1 && v.getId() == R.id.pre) {
                return;
            }

            // A same-city route lists one step per outer entry, while a cross-city route lists
            // legs that each hold several steps, so the total is counted differently.
            boolean isSamecity = nowResultmass.getOrigin().getCityId() == nowResultmass.getDestination().getCityId();
            int totalStepNum = 0;

            if (isSamecity) {
                totalStepNum = massroute.getNewSteps().size();
            } else {
                for (int j = 0; j < massroute.getNewSteps().size(); j++) {
                    totalStepNum += massroute.getNewSteps().get(j).size();
                }
            }

            // 设置节点索引
            if (v.getId() == R.id.next) {
                if (nodeIndex < totalStepNum - 1) {
                    nodeIndex++;
                } else {
                    return;
                }
            } else if (v.getId() == R.id.pre) {
                if (nodeIndex > 0) {
                    nodeIndex--;
                } else {
                    return;
                }
            }

            // Maps the flat nodeIndex onto a leg and a step inside it by subtracting leg sizes.
            // Example: legs of 2 and 3 steps with nodeIndex 3. After leg 0, stepCount is 2 and 3-2
            // is not negative. After leg 1, stepCount is 5, so newIndex is 3-5+3 = 1, the second
            // step of the second leg.
            if (!isSamecity) {
                int stepCount = 0;
                for (int j = 0; j < massroute.getNewSteps().size(); j++) {
                    stepCount += massroute.getNewSteps().get(j).size();
                    if (nodeIndex - stepCount < 0) {
                        int newIndex = nodeIndex - stepCount + massroute.getNewSteps().get(j).size();
                        step = massroute.getNewSteps().get(j).get(newIndex);
                        break;
                    }
                }
            } else {
                // Same city: the first step of each outer entry is the node.
                step = massroute.getNewSteps().get(nodeIndex).get(0);
            }

            nodeLocation = ((MassTransitRouteLine.TransitStep) step).getStartLocation();
            nodeTitle = ((MassTransitRouteLine.TransitStep) step).getInstructions();
        }

        // Without a location and a title there is nothing to centre on or show.
        if (nodeLocation == null || nodeTitle == null) {
            return;
        }

        // 移动节点至中心
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
        // show popup
        popupText = new TextView(RoutePlanDemo.this);
        // A new popup view is made on every press and placed with no vertical offset at the step
        // location.
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(0xFF000000);
        popupText.setText(nodeTitle);
        mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));

    }

    /**
     * 切换路线图标，刷新地图使其生效
     */
    public void changeRouteIcon(View v) {
        // Toggles useDefaultIcon and redraws routeOverlay so that its marker getters are asked
        // again. Only the overlay drawn last is refreshed.
        if (routeOverlay == null) {
            return;
        }
        if (useDefaultIcon) {
            ((Button) v).setText("自定义起终点图标");
            Toast.makeText(this, "将使用系统起终点图标", Toast.LENGTH_SHORT).show();

        } else {
            ((Button) v).setText("系统起终点图标");
            Toast.makeText(this, "将使用自定义起终点图标", Toast.LENGTH_SHORT).show();

        }
        // The flag flips before the redraw because addToMap reads it through getStartMarker and
        // getTerminalMarker.
        useDefaultIcon = !useDefaultIcon;
        routeOverlay.removeFromMap();
        Log.e("test", "addToMap1");
        routeOverlay.addToMap();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null) {
            return;
        }
        // An ambiguous address opens a dialog and stops. Any other error shows the not-found toast
        // and draws nothing.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TtsManager.getInstance().speakYuyin("确认");
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // Walking replaces any driving overlays. The list is set to null, so the card handlers
            // run by showWalkPathsView's performClick only recolour the labels.
            if (mDrivingRouteOverlayList != null && mDrivingRouteOverlayList.size() > 0) {
                for (DrivingRouteOverlay overlay : mDrivingRouteOverlayList) {
                    overlay.removeFromMap();
                }
                mDrivingRouteOverlayList.clear();
                mDrivingRouteOverlayList = null;
            }

            if (result.getRouteLines().size() > 0) {
                if (routeOverlay != null) {
                    routeOverlay.removeFromMap();
                }
                // Each walking line is drawn and zoomed in turn, each time replacing routeOverlay
                // and the marker listener, so the last line ends up owning both.
                for (int i = 0; i < result.getRouteLines().size(); i++) {
                    WalkingRouteLine line = result.getRouteLines().get(i);
                    WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
                    mBaidumap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData(line);
                    Log.e("test", "addToMap2");
                    overlay.addToMap();
                    overlay.zoomToSpan();
                }
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                // The step list shows the first walking line, passed as DrivingAdapter's third
                // argument.
                rv.setAdapter(new DrivingAdapter(mContext, null, result.getRouteLines().get(0)));
                showWalkPathsView(result.getRouteLines());
            } else if (result.getRouteLines().size() != 1) {
                Logger.d("route result", "结果数<0");
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Any error shows the not-found toast. On success, several lines are only stored in
        // nowResultransit, while a single line is drawn directly and becomes route.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;

            if (result.getRouteLines().size() > 1) {
                nowResultransit = result;
            } else if (result.getRouteLines().size() == 1) {
                //直接显示
                route = result.getRouteLines().get(0);
                TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
                mBaidumap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));
                Log.e("test", "addToMap2");
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
                return;
            }
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        // Receives every transit-box search, because searchTransitRoutePlan uses
        // masstransitSearch. Several lines go into recyclerView's list; a single line is drawn on
        // the map and kept in route.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            if (result.getRouteLines().size() > 1) {
                nowResultmass = result;
                // A tap on an item starts BusNavigation with every line packed as routeResult0,
                // routeResult1 and so on, plus the two label texts, both coordinates, and the poi
                // and height values the adapter reports.
                TransitAdapter adapter = new TransitAdapter(this, result.getRouteLines(),
                        new TransitAdapter.Listener() {
                            @Override
                            public void onPoiItemClick(MassTransitRouteLine item, int poi, int height) {
                                Intent intent = new Intent(mContext, BusNavigation.class);
                                Bundle bundle = new Bundle();
                                // Reads nowResultmass at tap time, so a tap sends the lines of the
                                // latest multi-line result.
                                List<MassTransitRouteLine> mTransitRouteLines = nowResultmass.getRouteLines();
                                for (int i = 0; i < mTransitRouteLines.size(); i++)
                                    bundle.putParcelable("routeResult" + i, mTransitRouteLines.get(i));
                                intent.putExtra("start", tvStart.getText().toString().trim());
                                intent.putExtra("end", tvEnd.getText().toString().trim());
                                intent.putExtra("mEndLatLng", mEndLatLng);
                                intent.putExtra("mStartLatLng", mStartLatLng);
                                intent.putExtra("height", height);
                                intent.putExtra("poi", poi);
                                intent.putExtras(bundle);
                                ((RoutePlanDemo) mContext).startActivity(intent);
                            }
                        });
                recyclerView.setAdapter(adapter);
                // The listener removes itself on the first layout pass, so the list height is
                // logged once per result.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                Log.e("test", "高度" + recyclerView.getLayoutManager().getHeight());
                            }
                        });
            } else if (result.getRouteLines().size() == 1) {
                //直接显示
                route = result.getRouteLines().get(0);
                MyMassTransitRouteOverlay overlay = new MyMassTransitRouteOverlay(mBaidumap);
                mBaidumap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));
                Log.e("test", "addToMap2");
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
                return;
            }
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // On success the overlay list starts empty. Old overlays are already gone because
            // searchButtonProcess cleared the map before the search.
            if (mDrivingRouteOverlayList == null) {
                mDrivingRouteOverlayList = new ArrayList<>();
            } else {
                mDrivingRouteOverlayList = new ArrayList<>();
            }

            if (result.getRouteLines().size() > 0) {
                for (int i = result.getRouteLines().size() - 1; i >= 0; i--) {
                    DrivingRouteLine line = result.getRouteLines().get(i);
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    routeOverlay = overlay;
                    mBaidumap.setOnMarkerClickListener(overlay);
                    overlay.setData(result.getRouteLines().get(i));
                    Log.e("test", "addToMap2");
                    overlay.addToMap();
                    overlay.zoomToSpan();

                    if (i == 0) {
                        overlay.setFocus(true);
                    }


                    mDrivingRouteOverlayList.add(overlay);
                }

                // routeLines keeps the result's own order, 0 to n-1, unlike the overlay list; the
                // card handlers index it directly.
                routeLines = result.getRouteLines();
                for (DrivingRouteLine driveRouteLine : routeLines) {
                    List<DrivingRouteLine.DrivingStep> stepLines = driveRouteLine.getAllStep();
                    for (DrivingRouteLine.DrivingStep stepLine : stepLines) {
                        stepLine.getExit();
                    }
                }
                // Must come after the list is built: showPathsView clicks the first card, and
                // viewRoute1Click reads both mDrivingRouteOverlayList and routeLines.
                showPathsView(routeLines);

            } else if (result.getRouteLines().size() != 1) {
                Logger.d("route result", "结果数<0");
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // Same error handling as walking: an ambiguous address gets a dialog, and any other error
        // a toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TtsManager.getInstance().speakYuyin("确认");
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // With several lines, a picker dialog opens once, guarded by hasShownDialogue. The
            // picked position is drawn from nowResultbike, which is stored here before the dialog
            // appears.
            if (result.getRouteLines().size() > 1) {
                nowResultbike = result;
                if (!hasShownDialogue) {
                    MyTransitDlg myTransitDlg = new MyTransitDlg(this,
                            result.getRouteLines(),
                            RouteLineAdapter.Type.DRIVING_ROUTE);
                    myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            hasShownDialogue = false;
                        }
                    });
                    myTransitDlg.setOnItemInDlgClickLinster(new OnItemInDlgClickListener() {
                        public void onItemClick(int position) {
                            // The picked line becomes route, so nodeClick can step through it.
                            route = nowResultbike.getRouteLines().get(position);
                            BikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaidumap);
                            mBaidumap.setOnMarkerClickListener(overlay);
                            routeOverlay = overlay;
                            overlay.setData(nowResultbike.getRouteLines().get(position));
                            Log.e("test", "addToMap2");
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }

                    });
                    myTransitDlg.show();
                    hasShownDialogue = true;
                }
            } else if (result.getRouteLines().size() == 1) {
                //直接显示
                route = result.getRouteLines().get(0);
                // A single line is drawn directly, without the dialog.
                BikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaidumap);
                routeOverlay = overlay;
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                Log.e("test", "addToMap2");
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Treats the six preference boxes as one choice: checking one unchecks the others and sets
        // the label, and four of the cases also set mDrivingPolicy. The unchecked events caused by
        // those setChecked(false) calls fail this test and are ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_ai_recommend:
                    cbFastTime.setChecked(false);
                    cbCongestion.setChecked(false);
                    cbCost.setChecked(false);
                    cbAvoidHightSpeed.setChecked(false);
                    cbHightSpped.setChecked(false);
                    tvDrivingPolicy.setText("智能推荐");
                    mDrivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;
                    break;
                case R.id.cb_fast_time:
                    cbAiRecommend.setChecked(false);
                    cbCongestion.setChecked(false);
                    cbCost.setChecked(false);
                    cbAvoidHightSpeed.setChecked(false);
                    cbHightSpped.setChecked(false);
                    tvDrivingPolicy.setText("时间优先");
                    mDrivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
                    break;
                case R.id.cb_congestion:
                    cbAiRecommend.setChecked(false);
                    cbFastTime.setChecked(false);
                    cbCost.setChecked(false);
                    cbAvoidHightSpeed.setChecked(false);
                    cbHightSpped.setChecked(false);
                    tvDrivingPolicy.setText("躲避拥堵");
                    mDrivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM;
                    break;
                case R.id.cb_avoid_cost:
                    cbAiRecommend.setChecked(false);
                    cbFastTime.setChecked(false);
                    cbCongestion.setChecked(false);
                    cbAvoidHightSpeed.setChecked(false);
                    cbHightSpped.setChecked(false);
                    tvDrivingPolicy.setText("少收费");
                    mDrivingPolicy = DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST;
                    break;
                case R.id.cb_avoidhightspeed:
                    cbAiRecommend.setChecked(false);
                    cbFastTime.setChecked(false);
                    cbCongestion.setChecked(false);
                    cbCost.setChecked(false);
                    cbHightSpped.setChecked(false);
                    tvDrivingPolicy.setText("不走高速");
                    break;
                case R.id.cb_highspeed:
                    cbAiRecommend.setChecked(false);
                    cbFastTime.setChecked(false);
                    cbCongestion.setChecked(false);
                    cbCost.setChecked(false);
                    cbAvoidHightSpeed.setChecked(false);
                    tvDrivingPolicy.setText("高速优先");
                    break;
            }
            // Closes the dialog and searches again, so the new policy applies when drive is the
            // checked mode.
            dialogNsPreference.dismiss();
            calcRoutePlan();
        }
    }

    // 响应DLg中的List item 点击
    interface OnItemInDlgClickListener {
        /**
         * Called by MyTransitDlg with the tapped list position, which matches the index in the
         * route line list given to the dialog.
         */
        public void onItemClick(int position);
    }

    /**
     * 定制RouteOverly
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returns icon_st when useDefaultIcon is true; null leaves the start icon to
         * DrivingRouteOverlay.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }

        /**
         * Alpha 178 out of 255 draws the route as black at about 70% opacity.
         */
        @Override
        public int getLineColor() {
            return Color.argb(178, 0, 0, 0);
        }
    }

    /**
     * 定制RouteOverly
     */
    private class MyMassTransitRouteOverlay extends MassTransitRouteOverlay {

        public MyMassTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Same icon rule as the driving overlay: custom drawables when useDefaultIcon is true,
         * null otherwise.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }


    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Walking overlay with the same icon rule, switched by changeRouteIcon.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Single-line transit overlay with the same icon rule.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    private class MyBikingRouteOverlay extends BikingRouteOverlay {

        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Biking overlay with the same icon rule, used both for a single result and for a line
         * picked in the dialog.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    // 路线选择对话框
    class MyTransitDlg extends Dialog {
        /**
         * List inside the dialog, given mTransitAdapter in onCreate.
         */
        private ListView transitRouteList;
        private RouteLineAdapter mTransitAdapter;
        private List<? extends RouteLine> mtransitRouteLines;
        OnItemInDlgClickListener onItemInDlgClickListener;

        public MyTransitDlg(Context context, int theme) {
            super(context, theme);
        }

        public MyTransitDlg(Context context, List<? extends RouteLine> transitRouteLines, RouteLineAdapter.Type
                type) {
            // Delegates with theme 0, then keeps the lines and builds the adapter before the
            // dialog is ever shown.
            this(context, 0);
            mtransitRouteLines = transitRouteLines;
            mTransitAdapter = new RouteLineAdapter(context, mtransitRouteLines, type);
            // The title feature has to be requested before content is set, which happens later in
            // onCreate when the dialog is first shown.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(listener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_transit_dialog);
            transitRouteList = findViewById(R.id.transitList);
            transitRouteList.setAdapter(mTransitAdapter);
            transitRouteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener must be set through setOnItemInDlgClickLinster before the
                    // dialog is shown. The tap is passed on, then the dialog closes and the reopen
                    // guard is reset.
                    onItemInDlgClickListener.onItemClick(position);
                    dismiss();
                    hasShownDialogue = false;
                }
            });
        }

        public void setOnItemInDlgClickLinster(OnItemInDlgClickListener itemListener) {
            onItemInDlgClickListener = itemListener;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map closes nodeClick's step popup.
        mBaidumap.hideInfoWindow();
    }

    @Override
    protected void onPause() {
        // The MapView and MobclickAgent follow the activity through pause and resume.
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the search, turns the custom style off, destroys the map and stops speech
        // before the base teardown.
        if (mSearch != null) {
            mSearch.destroy();
        }
        MapView.setMapCustomEnable(false);
        mMapView.onDestroy();
        TtsManager.getInstance().stop();
        super.onDestroy();
    }

    @OnClick(R.id.btn_route_option)
    void showNsPreferenceDialog() {
        // The dialog and its six CheckBox fields are created only once; later calls simply show it
        // again. Each box sends its changes to onCheckedChanged.
        if (dialogNsPreference == null) {
            final int themeResId = R.style.dialog_default;
            dialogNsPreference = new Dialog(this, themeResId);
            dialogNsPreference.setCanceledOnTouchOutside(true);

            LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.dialog_ns_preference, null);
            // Binds the inflated view for the dialog; the boxes are still looked up by id just
            // below.
            ButterKnife.bind(dialogNsPreference, view);
            dialogNsPreference.setContentView(view);

            cbAiRecommend = view.findViewById(R.id.cb_ai_recommend);

            cbFastTime = view.findViewById(R.id.cb_fast_time);
            cbCongestion = view.findViewById(R.id.cb_congestion);
            cbCost = view.findViewById(R.id.cb_avoid_cost);
            cbAvoidHightSpeed = view.findViewById(R.id.cb_avoidhightspeed);
            cbHightSpped = view.findViewById(R.id.cb_highspeed);

            cbAiRecommend.setOnCheckedChangeListener(this);
            cbFastTime.setOnCheckedChangeListener(this);
            cbCongestion.setOnCheckedChangeListener(this);
            cbCost.setOnCheckedChangeListener(this);
            cbAvoidHightSpeed.setOnCheckedChangeListener(this);
            cbHightSpped.setOnCheckedChangeListener(this);

        }
        // Window attributes are applied after show(). The width comes from
        // BaseUtil.getPixbyPercent with 0.97, the height wraps the content, and the window is
        // anchored to the bottom.
        dialogNsPreference.show();

        Window window = dialogNsPreference.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = BaseUtil.getPixbyPercent(0.97, this, 0);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.view_route1)
    void viewRoute1Click() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_route1, this));
        // Colours card 1 with 0xff199DA7 and the other two cards with 0xff333333; every card
        // handler uses this same pair.
        tvPathLab1.setTextColor(0xff199DA7);
        tvPathLab2.setTextColor(0xff333333);
        tvPathLab3.setTextColor(0xff333333);
        tvPathTime1.setTextColor(0xff199DA7);
        tvPathTime2.setTextColor(0xff333333);
        tvPathTime3.setTextColor(0xff333333);
        tvPathLength1.setTextColor(0xff199DA7);
        tvPathLength2.setTextColor(0xff333333);
        tvPathLength3.setTextColor(0xff333333);
        tv_path_count1.setTextColor(0xff199DA7);
        tv_path_count2.setTextColor(0xff333333);
        tv_path_count3.setTextColor(0xff333333);

        if (mDrivingRouteOverlayList != null) {

            for (DrivingRouteOverlay overlay : mDrivingRouteOverlayList) {
                overlay.setFocus(false);
            }
            if (mDrivingRouteOverlayList.get(mDrivingRouteOverlayList.size() - 1) != null) {
                DrivingRouteOverlay overlay = mDrivingRouteOverlayList.get(mDrivingRouteOverlayList.size() - 1);
                mDrivingRouteOverlayList.get(mDrivingRouteOverlayList.size() - 1).removeFromMap();
                mDrivingRouteOverlayList.remove(mDrivingRouteOverlayList.size() - 1);
                routeOverlay = overlay;
                mBaidumap.setOnMarkerClickListener(overlay);
                Log.e("test", "addToMap1");
                Log.e("test", "addToMap1" + mDrivingRouteOverlayList.size());
                overlay.addToMap();
                overlay.setFocus(true);
                mDrivingRouteOverlayList.add(overlay);
                Log.e("test", mDrivingRouteOverlayList.size() + "   size");


                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(new DrivingAdapter(mContext, routeLines.get(0), null));
            }
        }
    }

    @OnClick(R.id.view_route2)
    void viewRoute2Click() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_path_lab2, this));
        tvPathLab1.setTextColor(0xff333333);
        tvPathLab2.setTextColor(0xff199DA7);
        tvPathLab3.setTextColor(0xff333333);
        tvPathTime1.setTextColor(0xff333333);
        tvPathTime2.setTextColor(0xff199DA7);
        tvPathTime3.setTextColor(0xff333333);
        tvPathLength1.setTextColor(0xff333333);
        tvPathLength2.setTextColor(0xff199DA7);
        tvPathLength3.setTextColor(0xff333333);
        tv_path_count1.setTextColor(0xff333333);
        tv_path_count2.setTextColor(0xff199DA7);
        tv_path_count3.setTextColor(0xff333333);

        if (mDrivingRouteOverlayList != null) {
            for (DrivingRouteOverlay overlay2 : mDrivingRouteOverlayList) {
                overlay2.setFocus(false);
            }
            if (mDrivingRouteOverlayList.size() > 1 && mDrivingRouteOverlayList.get(1) != null) {
                if (mDrivingRouteOverlayList.size() == 2 && mDrivingRouteOverlayList.get(0) != null) {
                    DrivingRouteOverlay overlay = mDrivingRouteOverlayList.get(0);
                    mDrivingRouteOverlayList.get(0).removeFromMap();
                    mDrivingRouteOverlayList.remove(0);
                    routeOverlay = overlay;
                    mBaidumap.setOnMarkerClickListener(overlay);
                    Log.e("test", "addToMap1");
                    overlay.addToMap();
                    overlay.setFocus(true);
                    mDrivingRouteOverlayList.add(0, overlay);
                    Log.e("test", mDrivingRouteOverlayList.size() + "   size");
                } else if (mDrivingRouteOverlayList.size() == 3 && mDrivingRouteOverlayList.get(1) != null) {
                    DrivingRouteOverlay overlay = mDrivingRouteOverlayList.get(1);
                    mDrivingRouteOverlayList.get(1).removeFromMap();
                    mDrivingRouteOverlayList.remove(1);
                    routeOverlay = overlay;
                    mBaidumap.setOnMarkerClickListener(overlay);
                    Log.e("test", "addToMap1");
                    overlay.addToMap();
                    overlay.setFocus(true);
                    mDrivingRouteOverlayList.add(1, overlay);
                    Log.e("test", mDrivingRouteOverlayList.size() + "   size");
                }
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                // The step list shows routeLines.get(1) in both cases.
                rv.setAdapter(new DrivingAdapter(mContext, routeLines.get(1), null));
            }
        }
    }

    @OnClick(R.id.view_route3)
    void viewRoute3Click() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_path_lab3, this));
        tvPathLab1.setTextColor(0xff333333);
        tvPathLab2.setTextColor(0xff333333);
        tvPathLab3.setTextColor(0xff199DA7);
        tvPathTime1.setTextColor(0xff333333);
        tvPathTime2.setTextColor(0xff333333);
        tvPathTime3.setTextColor(0xff199DA7);
        tvPathLength1.setTextColor(0xff333333);
        tvPathLength2.setTextColor(0xff333333);
        tvPathLength3.setTextColor(0xff199DA7);
        tv_path_count1.setTextColor(0xff333333);
        tv_path_count2.setTextColor(0xff333333);
        tv_path_count3.setTextColor(0xff199DA7);

        if (mDrivingRouteOverlayList != null) {

            for (DrivingRouteOverlay overlay2 : mDrivingRouteOverlayList) {
                overlay2.setFocus(false);
            }
            if (mDrivingRouteOverlayList.size() > 2 && mDrivingRouteOverlayList.get(2) != null) {
                DrivingRouteOverlay overlay = mDrivingRouteOverlayList.get(0);
                mDrivingRouteOverlayList.get(0).removeFromMap();
                mDrivingRouteOverlayList.remove(0);
                routeOverlay = overlay;
                mBaidumap.setOnMarkerClickListener(overlay);
                Log.e("test", "addToMap1");
                overlay.addToMap();
                overlay.setFocus(true);
                mDrivingRouteOverlayList.add(0, overlay);

                Log.e("test", mDrivingRouteOverlayList.size() + "   size");


                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(new DrivingAdapter(mContext, routeLines.get(2), null));
            }
        }
    }

    private void showPathsView(List<DrivingRouteLine> lines) {
        // Fills the driving cards from up to three lines and shows as many cards as there are
        // lines. An empty or null list hides the panel.
        if (lines != null && lines.size() > 0) {
            btn_expand.setVisibility(View.VISIBLE);
            viewRootRoute.setVisibility(View.VISIBLE);
            tv_path_count3.setVisibility(View.VISIBLE);
            tv_path_count2.setVisibility(View.VISIBLE);
            tv_path_count1.setVisibility(View.VISIBLE);
            if (lines.size() >= 3) {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                viewRoute3.setVisibility(View.VISIBLE);
                ll_count3.setVisibility(View.VISIBLE);
            } else if (lines.size() == 2) {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                viewRoute3.setVisibility(View.GONE);
                ll_count2.setVisibility(View.VISIBLE);
            } else {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.GONE);
                viewRoute3.setVisibility(View.GONE);
                ll_count1.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < lines.size(); i++) {
                DrivingRouteLine line = lines.get(i);
                if (line == null) continue;
                SimpleDateFormat sdf;
                // Durations are in seconds. Formatting them as a Date in GMT+0 turns the value
                // into a clock reading: 4500 s gives 01小时15分 and 900 s gives 15分钟. One hour or
                // more switches to the hours pattern.
                if (line.getDuration() >= 3600) {
                    sdf = new SimpleDateFormat("HH小时mm分");
                } else {
                    sdf = new SimpleDateFormat("mm分钟");
                }
                Log.e("test", line.toString());

                sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                switch (i) {
                    case 0:
                        String time1 = sdf.format(new Date(line.getDuration() * 1000));
                        tvPathTime1.setText(time1);
                        tvPathLength1.setText(BaseUtil.m2km(line.getDistance()));
                        tv_path_count1.setText(line.getLightNum() + "个");
                        viewRoute1.performClick();
                        break;
                    case 1:
                        String time2 = sdf.format(new Date(line.getDuration() * 1000));
                        tv_path_count2.setText(line.getLightNum() + "个");
                        tvPathTime2.setText(time2);
                        tvPathLength2.setText(BaseUtil.m2km(line.getDistance()));
                        break;
                    case 2:
                        String time3 = sdf.format(new Date(line.getDuration() * 1000));
                        tvPathTime3.setText(time3);
                        tvPathLength3.setText(BaseUtil.m2km(line.getDistance()));
                        tv_path_count3.setText(line.getLightNum() + "个");
                        break;
                }
            }
        } else {
            viewRootRoute.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_expand)
    void showRv() {
        // Flips the step list's visibility and swaps the arrow icon to match.
        if (isShowRv) {
            rv.setVisibility(View.GONE);
            btn_expand.setImageResource(R.mipmap.arrow_up);
            isShowRv = false;
        } else {
            rv.setVisibility(View.VISIBLE);
            btn_expand.setImageResource(R.mipmap.close_down);
            isShowRv = true;
        }
    }

    private void showWalkPathsView(List<WalkingRouteLine> lines) {
        if (lines != null && lines.size() > 0) {
            WalkingRouteLine line = lines.get(0);
            showWZAPoiWalkRoute(line);
            rootViewDriving.setVisibility(View.VISIBLE);
            viewRootRoute.setVisibility(View.VISIBLE);
            ll_count1.setVisibility(View.VISIBLE);
            ll_count2.setVisibility(View.VISIBLE);
            ll_count3.setVisibility(View.VISIBLE);
            tv_path_count1.setVisibility(View.GONE);
            tv_path_count2.setVisibility(View.GONE);
            tv_path_count3.setVisibility(View.GONE);
            if (lines.size() >= 3) {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                viewRoute3.setVisibility(View.VISIBLE);

            } else if (lines.size() == 2) {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                viewRoute3.setVisibility(View.GONE);
            } else {
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.GONE);
                viewRoute3.setVisibility(View.GONE);
            }
            // Same duration formatting as the driving cards, with no count field.
            for (int i = 0; i < lines.size(); i++) {
                WalkingRouteLine line1 = lines.get(i);
                if (line1 == null) continue;
                SimpleDateFormat sdf;
                if (line1.getDuration() >= 3600) {
                    sdf = new SimpleDateFormat("HH小时mm分");
                } else {
                    sdf = new SimpleDateFormat("mm分钟");
                }
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                switch (i) {
                    case 0:
                        String time1 = sdf.format(new Date(line1.getDuration() * 1000));
                        tvPathTime1.setText(time1);
                        tvPathLength1.setText(BaseUtil.m2km(line1.getDistance()));
                        Log.e("test", time1 + "   " + BaseUtil.m2km(line1.getDistance()));
                        viewRoute1.performClick();
                        break;
                    case 1:
                        String time2 = sdf.format(new Date(line1.getDuration() * 1000));
                        tvPathTime2.setText(time2);
                        tvPathLength2.setText(BaseUtil.m2km(line1.getDistance()));
                        break;
                    case 2:
                        String time3 = sdf.format(new Date(line1.getDuration() * 1000));
                        tvPathTime3.setText(time3);
                        tvPathLength3.setText(BaseUtil.m2km(line1.getDistance()));
                        break;
                }
            }
        } else {
            viewRootRoute.setVisibility(View.GONE);
        }
    }

    /**
     * 获取无障碍设施
     *
     * @param walkLine
     */
    private void showWZAPoiWalkRoute(WalkingRouteLine walkLine) {
        RequestSearchWZAPoiByWalkRoute body = new RequestSearchWZAPoiByWalkRoute();
        StringBuffer buffer = new StringBuffer();
        // Writes every way point of every step as longitude,latitude, joined by semicolons with
        // none after the final point. Example: steps [A,B] and [C] give
        // A.lng,A.lat;B.lng,B.lat;C.lng,C.lat.
        for (int i = 0; i < walkLine.getAllStep().size(); i++) {
            List<LatLng> temp = walkLine.getAllStep().get(i).getWayPoints();
            for (int j = 0; j < temp.size(); j++) {
                buffer.append(temp.get(j).longitude).append(",").append(temp.get(j).latitude);
                if (!((i == walkLine.getAllStep().size() - 1) && (j == temp.size() - 1))) {
                    buffer.append(";");
                }
            }
        }
        body.path = buffer.toString();

        // Asynchronous request with no progress dialog. A response with data and a lst list places
        // markers; errors are dropped in onBaseError.
        ApiClient.searchWZAPoiByWalkRoute(body, new BaseObserver<ResponseBase<ResponseWalkRouteWzaPoi>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseWalkRouteWzaPoi> responseWalkRouteWzaPoiResponseBase) {
                if (responseWalkRouteWzaPoiResponseBase != null && responseWalkRouteWzaPoiResponseBase.getData() != null
                        && responseWalkRouteWzaPoiResponseBase.getData().lst != null) {
                    loadWzaPoiMarkerList(responseWalkRouteWzaPoiResponseBase.getData().lst);
                }
            }

            @Override
            protected void onBaseError(Throwable e) {

            }
        });
    }

    /**
     * 创建导航所需要的文件夹
     */
    private boolean initDirs() {
        // Returns false when external storage is not mounted or when mkdir throws; an existing
        // folder is accepted as it is.
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 添加无障碍设施marker合集
     */
    private void loadWzaPoiMarkerList(List<WzaPoiInfo> poiInfoList) {
        // Old markers are removed first so that batches do not pile up. Each point is placed at
        // getWd()/getJd() with its anchor at 0.5,0.8 (horizontal centre, 80% down the icon), an
        // icon from DrawUtil.getStatusBitmap for its getWbm(), and the info object under wza_poi
        // in extraInfo.
        removeWzaPoiMarker();
        if (poiInfoList != null && poiInfoList.size() > 0) {
            Logger.d("区域内无障碍设施数量：" + poiInfoList.size());
            List<OverlayOptions> options = new ArrayList<>();
            for (int i = 0; i < poiInfoList.size(); i++) {
                WzaPoiInfo info = poiInfoList.get(i);
                LatLng latLng = new LatLng(info.getWd(), info.getJd());
                Bundle bundle = new Bundle();
                bundle.putSerializable("wza_poi", info);
                options.add(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.8f)
                        .icon(DrawUtil.getStatusBitmap(info.getWbm()))
                        .extraInfo(bundle));
            }
            // addOverlays returns the overlays it created; they are kept for removeWzaPoiMarker.
            mWzaPoioverlayList = mBaidumap.addOverlays(options);
        } else {
            Logger.d("区域内没有无障碍设施");
        }
    }

    /**
     * 移除无障碍设施marker合集
     */
    private void removeWzaPoiMarker() {
        // Removes each marker from the map; the list itself is replaced on the next load.
        if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
            for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
                mWzaPoioverlayList.get(i).remove();
            }
        }
    }

    /**
     * True only when every permission in authBaseArr is granted to this package.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and the first grant result are examined. A denial closes the
        // activity. A grant restarts whichever engines have not reported success, provided all
        // base permissions are now held.
        if (permissions.length == 0) {
            return;
        }
        if (requestCode == authBaseRequestCode) {
            switch (permissions[0]) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (hasBasePhoneAuth()) {
                            L.e("test", "允许1");
                            if (!isNavi) {
                                initNavi();
                            }
                            if (!isWalk) {
                                initWalkNavi();
                            }
                        }
                    } else {
                        this.finish();
                    }
                    break;

                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (hasBasePhoneAuth()) {
                            if (!isNavi) {
                                initNavi();
                            }
                            if (!isWalk) {
                                initWalkNavi();
                            }
                            L.e("test", "允许2");
                        }
                    } else {
                        this.finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 百度地图导航初始化
     */
    private void initNavi() {
        // 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects the missing permissions to request. If the system says a rationale should
            // be shown for any of them, the activity finishes instead.
            List<String> lackedPermission = new ArrayList<>();
            for (String permission : authBaseArr) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        lackedPermission.add(permission);
                    } else {
                        this.finish();
                    }
                }
            }
            if (!lackedPermission.isEmpty()) {
                // After requesting, initNavi returns; it runs again from
                // onRequestPermissionsResult once the user answers.
                requestPermissions(lackedPermission.toArray(new String[lackedPermission.size()]), authBaseRequestCode);
                return;
            }
        }
        // An engine that is already initialised is reused, and only hasInitSuccess is set.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            hasInitSuccess = true;
            return;
        }
        // Init is asynchronous. On success the callback sets isNavi, starts TTS and enables engine
        // logging; a failure is only logged.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this.getApplicationContext(),
                mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        Log.e("test", status == 0 ? "key校验成功!" : "key校验失败, " + msg);
                    }

                    @Override
                    public void initStart() {
                        Log.e("test", "百度导航引擎初始化开始");
                    }

                    @Override
                    public void initSuccess() {
                        Log.e("test", "百度导航引擎初始化成功");
                        isNavi = true;
                        hasInitSuccess = true;
                        initTTS();
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initFailed(int errCode) {
                        Log.e("test", "百度导航引擎初始化失败 " + errCode);
                    }
                });
    }

    /**
     * 步行导航初始化
     */
    private void initWalkNavi() {
        // isWalk becomes true only on engine success. A failure leaves it false, so a later
        // permission grant tries again.
        WalkNavigateHelper.getInstance().initNaviEngine(this, new IWEngineInitListener() {

            @Override
            public void engineInitSuccess() {
                isWalk = true;
            }

            @Override
            public void engineInitFail() {

            }
        });
    }

    /**
     * 获取sdcard的目录
     *
     * @return
     */
    private String getSdcardDir() {
        // Returns the external storage root when it is mounted, otherwise null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 初始化内置TTS
     */
    private void initTTS() {
        // 使用内置TTS
        Log.e("test", getSdcardDir());
        // Gives the external root and the folder name to the engine's built-in TTS.
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(),
                getSdcardDir(), APP_FOLDER_NAME, "YOUR_TTS_APP_ID");
    }

    @OnClick(R.id.gpsnavi)
    void startNavi() {
        // Uses the hidden policy label to choose walking navigation. Otherwise both points go to
        // the drive engine's route planner with multi-route enabled. Both points must be set,
        // since their fields are read directly.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.gpsnavi, this));
        //如果是步行
        if (tvDrivingPolicy.getVisibility() == View.GONE) {
            routePlanWithWalkParam();
            return;
        }
        BNRoutePlanNode startBNavi = new BNRoutePlanNode.Builder()
                .latitude(mStartLatLng.latitude)
                .longitude(mStartLatLng.longitude)
                .coordinateType(3)
                .build();
        BNRoutePlanNode endBNavi = new BNRoutePlanNode.Builder()
                .latitude(mEndLatLng.latitude)
                .longitude(mEndLatLng.longitude)
                .coordinateType(3)
                .build();

        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(startBNavi);
        nodes.add(endBNavi);
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(true);
        // The handler runs on the main looper. Message 1003 shows a failure toast, 8000 opens
        // DemoGuideActivity, and other codes are ignored.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                nodes,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1000:
                                break;

                            case 1002:
                                break;

                            // 算路失败
                            case 1003:
                                Toast.makeText(RoutePlanDemo.this.getApplicationContext(), "导航失败", Toast.LENGTH_SHORT).show();
                                break;

                            // 进入导航页面
                            case 8000:
                                Intent intent = new Intent(RoutePlanDemo.this, DemoGuideActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    void routePlanWithWalkParam() {
        // Plans a walking route between the two points. Success opens WNaviGuideActivity, and each
        // known failure reason gets its own toast.
        WalkRouteNodeInfo startNode = new WalkRouteNodeInfo();
        startNode.setLocation(mStartLatLng);
        WalkRouteNodeInfo endNode = new WalkRouteNodeInfo();
        endNode.setLocation(mEndLatLng);
        WalkNaviLaunchParam param = new WalkNaviLaunchParam().startNodeInfo(startNode).endNodeInfo(endNode);
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(param, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                Logger.d("WalkNavi onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                Logger.d("onRoutePlanSuccess");
                Intent intent = new Intent();
                intent.setClass(RoutePlanDemo.this, WNaviGuideActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                Logger.d("WalkNavi onRoutePlanFail");
                switch (error) {
                    case DISTANCE_MORE_THAN_50KM:
                        Toast.makeText(RoutePlanDemo.this, "目的地距离您超过50公里，建议选择其他出行方式", Toast.LENGTH_SHORT).show();
                        break;
                    case IS_NOT_SUPPORT_INDOOR_NAVI:
                        Toast.makeText(RoutePlanDemo.this, "不支持室内步行导航", Toast.LENGTH_SHORT).show();
                        break;
                    case DISTANCE_LESS_THAN_30M:
                        Toast.makeText(RoutePlanDemo.this, "目的地距离不足30米，无法为您规划路线", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(RoutePlanDemo.this, "步行导航规划失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    private void openDidi() {
        // Needs the external app to be installed; otherwise an alert is shown and nothing else
        // happens.
        boolean installDiDi = BaseUtil.isInstallDiDi(this);
        if (!installDiDi) {
            new AlertDialog.Builder(this).setMessage("请先安装滴滴出行。")
                    .setNegativeButton("确定", null)
                    .create()
                    .show();
            return;
        }

        try {
            // Missing points fall back to 1,1, and both pairs are sent to the coordinate
            // translation web service in the order start, end.
            double startLat = 1;
            double startLng = 1;
            double endLat = 1;
            double endLng = 1;
            if (mStartLatLng != null) {
                startLat = mStartLatLng.latitude;
                startLng = mStartLatLng.longitude;
            }
            if (mEndLatLng != null) {
                endLat = mEndLatLng.latitude;
                endLng = mEndLatLng.longitude;
            }
            // 通过腾讯地图接口转换坐标系
            Request request = new Request.Builder().url("https://apis.map.qq.com/ws/coord/v1/translate?locations=" + startLat + "," + startLng + ";" + endLat + "," + endLng + "&type=3&key=YOUR_TENCENT_MAP_KEY").build();

            // OkHttp runs this callback on its own thread, and onFailure does nothing, so a
            // network failure leaves the screen unchanged.
            OkHttp3Utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Gson gson = new Gson();
                    TXLatBean txLatBean = gson.fromJson(response.body().string(), TXLatBean.class);
                    // The deep link is built only when status is 0 and exactly two locations come
                    // back: index 0 is the start and index 1 the end, matching the request order.
                    if (txLatBean != null && txLatBean.getStatus() == 0
                            && txLatBean.getLocations() != null && txLatBean.getLocations().size() == 2) {
                        didiUrl = "OneTravel://dache/sendorder?" +
                                "slat=" + txLatBean.getLocations().get(0).getLat() +
                                "&slon=" + txLatBean.getLocations().get(0).getLng() +
                                "&dlat=" + txLatBean.getLocations().get(1).getLat() +
                                "&dlon=" + txLatBean.getLocations().get(1).getLng() +
                                "&source=gs-openapi";
                        // Opens the built URI with ACTION_VIEW for whichever app handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(didiUrl));
                        startActivity(intent);
                        Log.e("test", didiUrl);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开滴滴失败", Toast.LENGTH_SHORT).show();
        }
    }
}
