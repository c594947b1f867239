/*
 * Shows a map centred on the app's current coordinates, with a list fragment for the search tag
 * inside a bottom sheet that stays collapsed or expanded but never hidden. Place markers carry
 * their PoiInfo in the marker bundle. Tapping one opens a bottom dialog with name, distance, city,
 * address, a facility summary fetched from the server, a favourite toggle, route start and end
 * buttons, and a link to a wider search. The favourite state of the dialog button is kept in its
 * view tag, which is true once the place is a favourite, and the click handler reads it to choose
 * between adding and removing. The radius popup writes mDistance and hands it, with searchTagName,
 * to the fragment. onCreate must build the bottom sheet before it reads the sheet's state, and it
 * must register the map listeners before it moves the camera.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseWZASummary;
import cn.org.calravex.rongchang.base.utils.CustomDistanceUtil;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehaviorRecyclerManager;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehavior_v27;
import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.WZASummaryAdapter;
import cn.org.calravex.rongchang.pages.fragment.BaiduPoiListFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.example.library.AutoFlowLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for the search tag passed in the "tag_name" extra. The map sits on top, a
 * BaiduPoiListFragment sits in a bottom sheet, and a popup changes the search radius.
 * addRecyclerViewToControl and loadWzaPoiMarkerList are public and are not called from this class.
 */
public class BaiduPoiListActivity extends BaseActivity {

    /**
     * Anchor for the distance popup, which drops down directly below this view.
     */
    @BindView(R.id.ll_sort)
    View llSort;
    @BindView(R.id.tv_wza_filter)
    View wzaFilter;
    /**
     * Shows the search tag; set once in onCreate, and shows an empty string when the extra is
     * missing.
     */
    @BindView(R.id.et_search)
    TextView tvSearchKey;

    /**
     * Non-null after onCreate. It is given to the fragment when the fragment is created and again
     * on every radius refresh.
     */
    private String searchTagName;

    private MapView mMapView;
    /**
     * Taken from mMapView in onCreate; every listener, marker and camera move in this class goes
     * through this map.
     */
    private BaiduMap mBaiduMap;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * The list fragment placed in fl_content. refreshWzaPoiList forwards to it, so it must exist
     * before the radius popup can be used, which onCreate guarantees.
     */
    private BaiduPoiListFragment blankFragment;

    /**
     * Coordinator root handed to the bottom sheet manager together with the behaviour and the
     * sheet view.
     */
    private CoordinatorLayout mRootViewBottom;
    //底部控制器
    private BottomSheetBehaviorRecyclerManager mBottomSheetManager;
    //底部view
    private View mBottomSheetView;
    //底部sheetBehavior
    private BottomSheetBehavior_v27<View> bottomSheetBehavior;

    //mark覆盖物
    private List<Overlay> mWzaPoioverlayList;
    private int mCurrPage = 1;

    // 查询距离
    private int mDistance = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_poi_list);
        // Binding must follow setContentView so the annotated views resolve; tvSearchKey is used a
        // few lines below.
        ButterKnife.bind(this);

        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Assigns bottomSheetBehavior. The getState check below would fail on a null field if this
        // ran later.
        initBotomSheet();

        //获取查询标签名称
        searchTagName = getIntent().getStringExtra("tag_name");
        // A missing or empty extra becomes "", so setText and the fragment never receive null.
        if (TextUtils.isEmpty(searchTagName))
            searchTagName = "";

        tvSearchKey.setText(searchTagName);

        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment gets the tag and null as its second argument; the list it shows and its
        // later refreshes are driven by this tag.
        blankFragment = BaiduPoiListFragment.newInstance(searchTagName, null);
        mFragmentTransaction.replace(R.id.fl_content, blankFragment);
        // commit schedules the replace rather than running it at once, so the fragment's views are
        // created after onCreate returns.
        mFragmentTransaction.commit();

        // 4: collapsed
        if (bottomSheetBehavior.getState() != 4) {
            // The sheet cannot hide (setHideable(false)), so starting collapsed leaves most of the
            // screen to the map while the list stays reachable.
            bottomSheetBehavior.setState(4);
        }

        // Listeners are registered before the camera animation below, so the status-change
        // listener also sees that first move.
        initMapView();

        // The camera targets whatever latitude and longitude the application object returns at
        // this moment; no new location fix is requested here.
        LatLng locateLatlng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(),
                TianjinAccessibilityApplication.getInstance().getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(locateLatlng).zoom(18.0f);
        // Animates to zoom 18 on that point instead of jumping, and fires onMapStatusChangeFinish
        // when done.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void initMapView() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker data lives in the extra bundle under "wza_poi", "wza_poi_meger" or
                // "poiInfo". A marker with no extra bundle is ignored. A merged-centre marker zooms
                // to 19 on its centre, and a single WzaPoiInfo marker moves nothing. A place from
                // loadWzaPoiMarkerList ("poiInfo") shows its dialog.
                Bundle markerExtraInfo = marker.getExtraInfo();
                if (markerExtraInfo != null) {
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) markerExtraInfo.getSerializable("wza_poi");
                    MegerCenter megerCenter = (MegerCenter) markerExtraInfo.getSerializable("wza_poi_meger");
                    PoiInfo poiInfo = markerExtraInfo.getParcelable("poiInfo");
                    // The checks run in the order poiInfo, then wza_poi, then wza_poi_meger, so a
                    // bundle holding several keys is handled as a place and opens the dialog.
                    // Example: a merged-centre marker with lat 39.1 and lon 117.2 animates to
                    // LatLng(39.1, 117.2) at zoom 19.
                    if (poiInfo != null) {
                        showPoiDialog(poiInfo);
                    } else if (wzaPoiInfo != null) {
                        LatLng markerLatlng = new LatLng(wzaPoiInfo.getLon(), wzaPoiInfo.getLat());
                    } else if (megerCenter != null) {
                        LatLng latLng = new LatLng(megerCenter.lat, megerCenter.lon);
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(latLng).zoom(19.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
                return false;
            }
        });
        // Indoor floor maps are turned off for this map.
        mBaiduMap.setIndoorEnable(false);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the final zoom of each camera change is logged; the start and in-progress
                // callbacks do nothing.
                Logger.d("Map Zoom " + mapStatus.zoom);
            }
        });
    }

    /**
     * 初始化底部view
     */
    private void initBotomSheet() {
        mBottomSheetView = findViewById(R.id.fl_content);
        // The behaviour is attached to fl_content itself, so the fragment container is the sheet
        // and whatever the fragment shows slides with it.
        bottomSheetBehavior = BottomSheetBehavior_v27.from(mBottomSheetView);
        // A non-hideable sheet can only collapse or expand, which is why onCreate can rely on
        // state 4 as its resting state.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior_v27.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        mRootViewBottom = findViewById(R.id.root_view_bottom);
        // The manager gets the root, the behaviour and the sheet view here; scrolling lists are
        // registered with it later through addRecyclerViewToControl.
        mBottomSheetManager = new BottomSheetBehaviorRecyclerManager(mRootViewBottom, bottomSheetBehavior, mBottomSheetView);
    }

    /**
     * Registers one RecyclerView with the bottom sheet manager and calls create after each
     * addition. It needs initBotomSheet to have run, so it works only after onCreate.
     */
    public void addRecyclerViewToControl(RecyclerView recyclerView) {
        mBottomSheetManager.addControl(recyclerView);
        mBottomSheetManager.create();
    }

    /**
     * Replaces the place markers with one marker per result. Earlier overlays are removed first,
     * and the camera pans to the first result without changing zoom. Each marker stores its
     * PoiInfo under "poiInfo", the key the marker click listener checks first. Example: three
     * results pan to result 0 and add three markers. A null or empty list removes the old markers,
     * logs, and leaves the camera where it is.
     */
    public void loadWzaPoiMarkerList(List<SearchPoiInfo> res) {

        removeWzaPoiMarker();

        if (res != null && res.size() > 0) {
            Logger.d("区域内无障碍设施数量：" + res.size());
            LatLng latLng = res.get(0).poiInfo.getLocation();
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            List<OverlayOptions> markList = new ArrayList<>();
            for (int i = 0; i < res.size(); i++) {

                // A fresh descriptor is built from DrawUtil.getSearchPoi for each marker, so every
                // marker uses the same image.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi(this));
                PoiInfo poiInfo = res.get(i).poiInfo;
                LatLng markerlatlng = poiInfo.location;
                Bundle bundle = new Bundle();
                bundle.putParcelable("poiInfo", poiInfo);
                markList.add(new MarkerOptions().position(markerlatlng).icon(bitmapDescriptor).extraInfo(bundle));
            }
            // The returned overlays are kept so that the next load can remove exactly these
            // markers from the map.
            mWzaPoioverlayList = mBaiduMap.addOverlays(markList);
        } else {
            Logger.d("区域内没有无障碍设施");
        }
    }

    /**
     * 清空mark图标
     */
    private void removeWzaPoiMarker() {
        // Removes each stored overlay from the map. Before the first load the list is null and
        // nothing happens.
        if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
            for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
                mWzaPoioverlayList.get(i).remove();
            }
        }
    }

    /**
     * Builds and shows a bottom dialog for one place. The text fields are filled at once, while
     * the favourite state and the facility summary arrive later from the server and update views
     * of the already open dialog. The button handlers capture poiInfo and the dialog, so every
     * action acts on the place that was tapped.
     */
    public void showPoiDialog(final PoiInfo poiInfo) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_poi, null);
        dialog.setContentView(contentView);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 90% of the display width, truncated by the int cast. Example: 1080 px gives
        // 972, and 1081 px gives 972.9, which becomes 972. The height wraps the content.
        lp.width = (int) (defaultDisplay.getWidth() * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        dialog.getWindow().setAttributes(lp);
        // With bottom gravity and touch-outside cancelling, the dialog sits at the screen bottom
        // and closes on a tap over the map.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvPoiName = contentView.findViewById(R.id.tv_poi_name);
        TextView tvPoiDistance = contentView.findViewById(R.id.tv_poi_distance);
        TextView tvPoiCity = contentView.findViewById(R.id.tv_poi_city);
        TextView tvPoiAddr = contentView.findViewById(R.id.tv_poi_addr);
        View viewPoiStart = contentView.findViewById(R.id.view_poi_start);
        View viewPoiEnd = contentView.findViewById(R.id.view_poi_end);

        final AutoFlowLayout afl = contentView.findViewById(R.id.afl);

        final ImageButton btnFavorites = contentView.findViewById(R.id.btn_favorites);
        // 查看更多-分类查询
        TextView dialogSearch = contentView.findViewById(R.id.dialog_search);
        dialogSearch.setVisibility(View.VISIBLE);
        dialogSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the button's own text from the dialog and speaks it before leaving, so the
                // spoken label follows the layout text.
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search, dialog));

                Intent intent = new Intent(BaiduPoiListActivity.this, MorePoiActivity.class);
                // MorePoiActivity gets "from" = "Main" and the place's coordinates under "latlng"
                // in the extras bundle.
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", poiInfo.getLocation());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvPoiName.setText(poiInfo.getName());
        // The distance runs from the application's current coordinates to the place and is
        // formatted by CustomDistanceUtil; it is fixed when the dialog opens.
        tvPoiDistance.setText(CustomDistanceUtil.getDistance(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(),
                TianjinAccessibilityApplication.getInstance().getLongitude()), poiInfo.getLocation()));
        tvPoiCity.setText(poiInfo.getCity());
        tvPoiAddr.setText(poiInfo.getAddress());

        // The favourite lookup runs only for a logged-in user. Otherwise the button tag stays
        // null, and the click handler then refuses with a login toast.
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            selectFavorites(poiInfo.getUid(), btnFavorites);
        }

        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtsManager.getInstance().speakYuyin("收藏");
                // 判断是否登录
                if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Toast.makeText(BaiduPoiListActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Boolean.TRUE.equals also covers a null tag, for example a tap before
                // selectFavorites answers: null or false adds the place, and true removes it.
                if (Boolean.TRUE.equals(btnFavorites.getTag())) {
                    // 取消收藏
                    removeFavorites(poiInfo.getUid(), btnFavorites);
                } else {
                    // 添加收藏
                    addFavorites(poiInfo, btnFavorites);
                }
            }
        });

        viewPoiStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                Intent intent = new Intent(BaiduPoiListActivity.this, RoutePlanDemo.class);
                // The PoiInfo is passed as the route's start under "start_poi"; the end button
                // below passes it under "end_poi" instead.
                intent.putExtra("start_poi", poiInfo);
                startActivity(intent);
            }
        });
        viewPoiEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                Intent intent = new Intent(BaiduPoiListActivity.this, RoutePlanDemo.class);
                intent.putExtra("end_poi", poiInfo);
                startActivity(intent);
            }
        });

        // The summary is requested by name plus the place's latitude and longitude. No progress
        // dialog is shown, and errors are ignored, which leaves the flow layout empty.
        RequestWZASummary requestWZASummary = new RequestWZASummary();
        requestWZASummary.name = poiInfo.getName();
        requestWZASummary.lat = poiInfo.getLocation().latitude;
        requestWZASummary.lon = poiInfo.getLocation().longitude;
        ApiClient.wzaSummary(requestWZASummary, new BaseObserver<ResponseBase<ResponseWZASummary>>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseWZASummary> responseWZASummaryResponseBase) {
                // The adapter is set only when the response, its data and a non-empty lst are all
                // present; otherwise the flow layout keeps whatever it had.
                if (responseWZASummaryResponseBase != null
                        && responseWZASummaryResponseBase.getData() != null
                        && responseWZASummaryResponseBase.getData().lst != null
                        && responseWZASummaryResponseBase.getData().lst.size() > 0) {
                    WZASummaryAdapter wzaSummaryAdapter = new WZASummaryAdapter(BaiduPoiListActivity.this,
                            responseWZASummaryResponseBase.getData().lst);
                    afl.setAdapter(wzaSummaryAdapter);
                }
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
        // The dialog is shown before either network call replies; each reply writes into the
        // visible dialog.
        dialog.show();
    }

    /**
     * 查询是否已收藏
     */
    private void selectFavorites(String poiId, final ImageButton imageView) {
        // Asks the server whether the uid is a favourite, then sets both the icon and the Boolean
        // tag from isSelected. The tag is what the favourite click handler reads to choose between
        // adding and removing.
        ApiClient.selectFavorites(poiId, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {

                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> responseBase) {
                if (responseBase.getData().isSelected()) {
                    imageView.setImageResource(R.mipmap.ic_shoucang_select);
                    imageView.setTag(true);
                } else {
                    imageView.setImageResource(R.mipmap.ic_shoucang_normal);
                    imageView.setTag(false);
                }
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
     * 添加信息到收藏夹
     */
    private void addFavorites(PoiInfo poiInfo, final ImageButton imageView) {
        // Builds the add request from PoiInfo: coordinates, uid as positionId, name and address.
        // Url, description and floor are sent as empty strings.
        RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
        requestAddFavorties.latitude = poiInfo.getLocation().latitude;
        requestAddFavorties.longitude = poiInfo.getLocation().longitude;
        requestAddFavorties.positionId = poiInfo.getUid();
        requestAddFavorties.positionUrl = "";
        requestAddFavorties.positionName = poiInfo.getName();
        requestAddFavorties.positionAddress = poiInfo.getAddress();
        requestAddFavorties.positionDescription = "";
        requestAddFavorties.positionFloor = "";
        ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {

                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                // On success the icon switches to selected and the tag becomes true, so the next
                // tap on the same button removes the favourite. Errors leave the button unchanged.
                Toast.makeText(BaiduPoiListActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                imageView.setImageResource(R.mipmap.ic_shoucang_select);
                imageView.setTag(true);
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
     * 添加信息到收藏夹
     */
    private void addFavorites(WzaPoiInfo poiInfo, final ImageButton imageView) {
        RequestAddFavorties requestAddFavorties = new RequestAddFavorties();
        requestAddFavorties.latitude = poiInfo.getLat();
        requestAddFavorties.longitude = poiInfo.getLon();
        requestAddFavorties.positionId = String.valueOf(poiInfo.getGid());
        String tpmc = poiInfo.getTpmc();
        String[] tpmcArray = null;
        String positionUrl = null;
        if (!TextUtils.isEmpty(tpmc) && (tpmcArray = tpmc.split(";")) != null && tpmcArray.length > 0) {
            positionUrl = tpmcArray[0];
        }
        requestAddFavorties.positionUrl = positionUrl;
        requestAddFavorties.positionName = poiInfo.getWbmName();
        requestAddFavorties.positionAddress = poiInfo.getGlAddress();
        requestAddFavorties.positionDescription = "";
        requestAddFavorties.positionFloor = poiInfo.getSslc();
        ApiClient.addFavorites(requestAddFavorties, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {

                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(BaiduPoiListActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                imageView.setImageResource(R.mipmap.ic_shoucang_select);
                imageView.setTag(true);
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
     * Removes the favourite by uid. On success the icon returns to normal and the tag becomes
     * false, so the next tap adds again. A failed call changes nothing.
     */
    private void removeFavorites(String poiId, final ImageButton imageView) {
        ApiClient.removeFavorites(poiId, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {

                }
            }

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                Toast.makeText(BaiduPoiListActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                imageView.setImageResource(R.mipmap.ic_shoucang_normal);
                imageView.setTag(false);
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

    @OnClick(R.id.view_back)
    void btnClickBack() {
        // Speaks the label first, then closes this screen.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.view_sort_distance)
    void showXzqhFilter() {
        TtsManager.getInstance().speakYuyin("附近");
        showXzqhFilterPop();
    }

    /**
     * Builds a new popup on each call and drops it below llSort. The category list is hidden, so
     * only the distance radios remain. A background drawable together with outside-touchable and
     * focusable lets a tap outside or Back close it.
     */
    private void showXzqhFilterPop() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_wza_xzqh_filter, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 显示
        popupWindow.showAsDropDown(llSort);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        RadioGroup distanceRadioGroup = contentView.findViewById(R.id.radio_group_distance);
        // Each of the five radio ids writes a radius in metres into mDistance, and the list
        // refreshes right away while the popup stays open. Example: choosing radio_distance_2000
        // sets 2000 and calls the fragment with 2000 and the tag. Any other id keeps the old
        // radius but still refreshes.
        distanceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_distance_0:
                        mDistance = 1000;
                        break;
                    case R.id.radio_distance_500:
                        mDistance = 500;
                        break;
                    case R.id.radio_distance_1000:
                        mDistance = 1 * 1000;
                        break;
                    case R.id.radio_distance_2000:
                        mDistance = 2000;
                        break;
                    case R.id.radio_distance_3000:
                        mDistance = 3000;
                        break;
                }

                // 刷新列表
                refreshWzaPoiList();
            }
        });
    }

    /**
     * Passes the current radius and the search tag to the fragment, which performs the reload.
     */
    private void refreshWzaPoiList() {
        blankFragment.refreshWzaPoiList(mDistance, searchTagName);
    }
}
