/*
 * Shows accessibility facilities on a Baidu map, with their list in a bottom sheet, and lets the
 * user filter them by category and by administrative area. onCreate reads the search key, start
 * point and map status from the intent. It loads the category list from preferences or the server
 * and puts a BlankFragment into the sheet. Whenever either filter changes, refreshWzaPoiList asks
 * that fragment to reload, using the shared fields searchKey and mXzqh. loadWzaPoiMarkerList
 * replaces the map markers with one per facility and stores each facility in its marker's extras,
 * which the marker click listener reads back. showWZAPoiDialog opens a detail card for one
 * facility, and the favorite state lives in the star button's tag across the select, add and
 * remove requests.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.SharedPreferencesManager;
import cn.org.calravex.rongchang.base.common.TianJinxzqhData;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseWzaCateList;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.base.widget.RecycleViewDivider;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehaviorRecyclerManager;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehavior_v27;
import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.TianJinxzqhBean;
import cn.org.calravex.rongchang.bean.WzaCateInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.WZAPoiImgAdapter;
import cn.org.calravex.rongchang.pages.adapter.XzqhAdapter;
import cn.org.calravex.rongchang.pages.fragment.BlankFragment;

import com.baidu.mapapi.map.BaiduMap;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WzaPoiListActivity extends BaseActivity {

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Overlays added by the last non-empty loadWzaPoiMarkerList call, kept so removeWzaPoiMarker
     * can take them off the map before new markers are drawn; null until the first such load.
     */
    private List<Overlay> mWzaPoioverlayList;
    private BlankFragment blankFragment;

    private View mBottomSheetView;
    private BottomSheetBehavior_v27<View> bottomSheetBehavior;
    private CoordinatorLayout mRootViewBottom;
    private BottomSheetBehaviorRecyclerManager mBottomSheetManager;

    /**
     * Optional start point from the intent extra "latlng"; when present it is handed to the
     * fragment, otherwise the fragment is built without one.
     */
    private LatLng latlng;
    private MapStatus mapStatus;
    /**
     * Category code used as the list filter; an empty string means no category and goes with the
     * generic label, and the category popup replaces it.
     */
    private String searchKey;
    private String searchKeyName;
    /**
     * Filled from the preference cache or later by the network callback, so it can still be null
     * when the category popup opens.
     */
    private List<WzaCateInfo> mWZACateInfoList;
    /**
     * Area code chosen in the area popup; it starts empty, and the "附近" entry of that popup also
     * sets it back to empty.
     */
    private String mXzqh = "";
    private int mCurrPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wza_poi_list);
        // Binding must come before tvSearchKey and wzaFilter are written below, since those fields
        // are injected here and are null until then.
        ButterKnife.bind(this);
        // Run early so the category list, which may come from an asynchronous request, has time to
        // arrive before the user opens the category popup.
        initWzaCateList();
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        latlng = getIntent().getParcelableExtra("latlng");
        mapStatus = getIntent().getParcelableExtra("map");
        // Must run before the collapse check further down, which dereferences the
        // bottomSheetBehavior set up here.
        initBotomSheet();
        searchKey = getIntent().getStringExtra("search_key");
        searchKeyName = getIntent().getStringExtra("searchKeyName");
        // A missing or empty key becomes "" so the fragment and later refresh calls never get
        // null, and both labels fall back to the generic facility name.
        if (TextUtils.isEmpty(searchKey)) {
            searchKey = "";
            tvSearchKey.setText("无障碍设施");
            wzaFilter.setText("无障碍设施");
        } else {
            tvSearchKey.setText(searchKeyName);
            wzaFilter.setText(searchKeyName);
        }
        // The fragment goes into fl_content, the same view that initBotomSheet made into the
        // bottom sheet, so the list lives inside the sheet.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (latlng != null) {
            blankFragment = BlankFragment.newInstance(searchKey, searchKeyName,latlng);
        } else {
            blankFragment = BlankFragment.newInstance(searchKey, searchKeyName);
        }
        mFragmentTransaction.replace(R.id.fl_content, blankFragment);
        mFragmentTransaction.commit();

        // 4: collapsed
        if (bottomSheetBehavior.getState() != 4) {
            bottomSheetBehavior.setState(4);
        }
        initMapView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Baidu MapView has to be told of its host's lifecycle steps, so resume, pause and
        // destroy are each forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, while the activity is still intact.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Wires the map's listeners; only marker clicks and the end of a status change do anything,
     * the other callbacks are empty.
     */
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
            public boolean onMarkerClick(final Marker marker) {
                // Markers carry their data in the extras bundle: single facilities under
                // "wza_poi", put there by loadWzaPoiMarkerList, and merged centres under
                // "wza_poi_meger". Markers without extras are ignored.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    WzaPoiInfo poiInfo = (WzaPoiInfo) bundle.getSerializable("wza_poi");
                    MegerCenter megerCenter = (MegerCenter) bundle.getSerializable("wza_poi_meger");
                    // A single facility opens SearchActivity with the facility as "wzaInfo" under
                    // request code 9997; a merged centre instead animates the map to zoom 19 on
                    // that centre.
                    if (poiInfo != null) {
                        LatLng latLng = new LatLng(poiInfo.getLon(), poiInfo.getLat());
                        Intent intent = new Intent(WzaPoiListActivity.this, SearchActivity.class);
                        intent.putExtra("wzaInfo", poiInfo);
                        startActivityForResult(intent, 9997);
                    } else if (megerCenter != null) {

                        LatLng latLng = new LatLng(megerCenter.lat, megerCenter.lon);
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(latLng).zoom(19);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
                return false;
            }
        });


        mBaiduMap.setIndoorEnable(false);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Only logs the zoom level when a pan or zoom ends; moving the map does not reload
                // anything.
                Logger.d("Map Zoom " + status.zoom);
            }
        });

    }

    /**
     * Makes fl_content a bottom sheet and hands it, together with the CoordinatorLayout root, to
     * BottomSheetBehaviorRecyclerManager, which later receives the list's RecyclerView through
     * addRecyclerViewToControl.
     */
    private void initBotomSheet() {

        mBottomSheetView =findViewById(R.id.fl_content);
        bottomSheetBehavior = BottomSheetBehavior_v27.from(mBottomSheetView);
        // Not hideable, so the sheet can move between collapsed and expanded but cannot be hidden.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior_v27.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 3: expanded, 4: collapsed
                if (newState == 3) {
                    Log.e("test", "" + newState);
                    llSort.setVisibility(View.VISIBLE);
                } else if (newState == 4) {
                    Log.e("test", "" + newState);
                    llSort.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        mRootViewBottom = (CoordinatorLayout) findViewById(R.id.root_view_bottom);
        // The manager needs the root layout, the behavior and the sheet view together, so it is
        // built only after all three exist.
        mBottomSheetManager = new BottomSheetBehaviorRecyclerManager(mRootViewBottom, bottomSheetBehavior, mBottomSheetView);
    }

    /**
     * Registers a RecyclerView with the sheet manager and calls create() right after, on every
     * call. The manager is built in initBotomSheet, so this is only valid once onCreate has run.
     */
    public void addRecyclerViewToControl(RecyclerView rvRecyclerView) {
        mBottomSheetManager.addControl(rvRecyclerView);
        mBottomSheetManager.create();
    }

    /**
     * Replaces all facility markers with one per list item; old overlays go first, and a null or
     * empty list leaves no markers and only logs. The map first animates to the first item's
     * getWd/getJd point. The markers are then added in one batch, and a second animation, issued
     * right after, targets the first item's getLat/getLon at zoom 20.
     */
    public void loadWzaPoiMarkerList(List<WzaPoiInfo> mWzaPoiInfoList) {
        removeWzaPoiMarker();
        if (mWzaPoiInfoList != null && mWzaPoiInfoList.size() > 0) {
            Logger.d("区域内无障碍设施数量：" + mWzaPoiInfoList.size());

            LatLng latLng = new LatLng(mWzaPoiInfoList.get(0).getWd(), mWzaPoiInfoList.get(0).getJd());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng);

            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            List<OverlayOptions> optionList = new ArrayList<>();

            WzaPoiInfo wzaPoiInfo;
            for (int i = 0; i < mWzaPoiInfoList.size(); i++) {
                wzaPoiInfo = mWzaPoiInfoList.get(i);
                Log.e("test", wzaPoiInfo.toString());
                LatLng latLngi = new LatLng(wzaPoiInfo.getWd(), wzaPoiInfo.getJd());
                // Each marker gets its own bundle holding its facility, so the marker click
                // listener recovers exactly this item.
                Bundle bundle = new Bundle();
                bundle.putSerializable("wza_poi", wzaPoiInfo);
                // Anchor (0.5, 0.8) puts the map point at the horizontal centre and 80% of the way
                // down the icon; DrawUtil picks the icon from the facility's getWbm value.
                OverlayOptions option = new MarkerOptions().position(latLngi).anchor(0.5f, 0.8f) // 设置锚点
                        .icon(DrawUtil.getStatusBitmap(wzaPoiInfo.getWbm()))
                        .extraInfo(bundle);
                optionList.add(option);

            }
            // The returned overlays are kept so the next load can remove them.
            mWzaPoioverlayList = mBaiduMap.addOverlays(optionList);

            latLng = new LatLng(mWzaPoiInfoList.get(0).getLat(), mWzaPoiInfoList.get(0).getLon());
            builder = new MapStatus.Builder();
            builder.target(latLng).zoom(20);

            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else
            Logger.d("区域内没有无障碍设施");
    }

    /**
     * Takes each stored overlay off the map; the list itself is kept until the next non-empty load
     * replaces it.
     */
    private void removeWzaPoiMarker() {
        if (mWzaPoioverlayList != null && mWzaPoioverlayList.size() > 0) {
            for (int i = 0; i < mWzaPoioverlayList.size(); i++) {
                mWzaPoioverlayList.get(i).remove();
            }
        }
    }

    /**
     * Zooms the map to level 19 on the facility, then builds and shows a bottom card for it. The
     * latlng argument is only passed on to MorePoiActivity; everything shown comes from
     * wzaPoiInfo. Each call creates a new Dialog, so the listeners below capture this facility and
     * this card's views.
     */
    public void showWZAPoiDialog(final LatLng latlng, String address, final WzaPoiInfo wzaPoiInfo) {
        MapStatus.Builder builder = new MapStatus.Builder();
        final LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
        builder.target(latLng).zoom(19);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_idoor_poi, null);
        dialog.setContentView(view);
        Display display = getWindowManager().getDefaultDisplay();    //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // The card takes 90% of the display width, e.g. 972 px on a 1080 px wide display, and
        // wraps its content in height.
        p.width = (int) (display.getWidth() * 0.9);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;//设置透明度
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
        TextView tv_poi_distance = (TextView) view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = (TextView) view.findViewById(R.id.tv_poi_city);
        TextView tv_floor = (TextView) view.findViewById(R.id.tv_floor);
        TextView tv_gl_address = (TextView) view.findViewById(R.id.tv_gl_address);
        TextView tv_gl_name = (TextView) view.findViewById(R.id.tv_gl_name);
        TextView tv_wszt = (TextView) view.findViewById(R.id.tv_wszt);

        TextView btn_star_poi = (TextView) view.findViewById(R.id.view_poi_start);
        TextView btn_end_poi = (TextView) view.findViewById(R.id.view_poi_end);
        final ImageView btn_favorites = (ImageView) view.findViewById(R.id.btn_favorites);
        View btn_commit_error = view.findViewById(R.id.btn_commit_error);

        tv_poi_name.setText(StringUtil.formatStr(wzaPoiInfo.getWbmName()));
        String distanceStr;
        // Values under 1000 are shown as whole metres, e.g. 856 gives "856M"; from 1000 up the
        // value is divided by 1000 and shown with at most one decimal, e.g. 3000 gives "3KM".
        if(wzaPoiInfo.getDistance() < 1000){
            DecimalFormat df = new DecimalFormat("#");
            distanceStr = df.format(wzaPoiInfo.getDistance()) + "M";
        }else{
            DecimalFormat df = new DecimalFormat("#.#");
            distanceStr = df.format(wzaPoiInfo.getDistance() / 1000) + "KM";
        }
        tv_poi_distance.setVisibility(View.VISIBLE);
        tv_poi_distance.setText(distanceStr);
        // The district name is only the first value here; without a glAddress, the reverse geocode
        // further down may overwrite it with a full address.
        tv_poi_city.setText(StringUtil.formatStr(wzaPoiInfo.getXzmc()));

        View ll_more = view.findViewById(R.id.ll_more);
        TextView search_poi = (TextView) view.findViewById(R.id.search_poi);
        search_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click speaks the button's own text, read from this dialog, through TTS
                // before acting; the route buttons below do the same.
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, dialog));
                // MorePoiActivity gets the caller's latlng and the map status as it is at click
                // time, not when the card was built.
                Intent intent = new Intent(WzaPoiListActivity.this, MorePoiActivity.class);
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", latlng);
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_wszt.setText("完损状态："+wzaPoiInfo.getWsztStr());

        // The star's state is queried only for logged-in users; otherwise its tag stays unset,
        // which the click handler treats as not starred.
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            selectFavorites(wzaPoiInfo, btn_favorites);
        }

        //纠错
        btn_commit_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting an error needs a login, and without one the user goes to LoginActivity
                // instead. The facility's getWbm value is the id, and its getJd and getWd values
                // go as strings under "lo" and "la".
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    //跳转到纠错界面
                    Intent intent = new Intent(WzaPoiListActivity.this, CommitErrorActivity.class);
                    intent.putExtra("poiId", wzaPoiInfo.getWbm());
                    intent.putExtra("lo", "" + wzaPoiInfo.getJd());
                    intent.putExtra("la", "" + wzaPoiInfo.getWd());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WzaPoiListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //收藏
        btn_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("收藏");
                if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
                    Toast.makeText(WzaPoiListActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The tag is the only record of the star state: true after a positive select or a
                // successful add, false after a negative select or a remove. A null tag, e.g. when
                // the select request failed or has not returned, counts as not starred, so the
                // click tries to add.
                boolean isStar = Boolean.TRUE.equals(btn_favorites.getTag());
                if (isStar) {
                    removeFavorites(wzaPoiInfo, btn_favorites);
                } else {
                    addFavorites(wzaPoiInfo, btn_favorites);
                }
            }
        });


        // A glAddress is shown directly. Without one that line is hidden and the address is looked
        // up asynchronously from the facility's coordinates; on success it goes into tv_poi_city,
        // not tv_gl_address, and on failure the district name stays.
        if (!TextUtils.isEmpty(wzaPoiInfo.getGlAddress())) {
            tv_gl_address.setVisibility(View.VISIBLE);
            tv_gl_address.setText(StringUtil.formatStr(wzaPoiInfo.getGlAddress()));
        } else {
            tv_gl_address.setVisibility(View.GONE);
            GeoCoderUtil.getInstance().LatToAddress(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo poiInfo) {
                    tv_poi_city.setText(StringUtil.formatStr(poiInfo.getAddress()));
                }

                @Override
                public void OnFail() {

                }
            });
        }

        if (!TextUtils.isEmpty(wzaPoiInfo.getGlName())) {
            tv_gl_name.setVisibility(View.VISIBLE);
            tv_gl_name.setText(StringUtil.formatStr(wzaPoiInfo.getGlName()));
        } else {
            tv_gl_name.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        String imgRem = wzaPoiInfo.getTpmc();
        // getTpmc holds image URLs separated by ";", e.g. "a.jpg;b.jpg" gives two thumbnails in a
        // horizontal row. Tapping any thumbnail opens ShowWZAPoiImageActivity with the whole
        // facility, not the tapped URL.
        if (!TextUtils.isEmpty(imgRem)) {
            String[] imgUrls = imgRem.split(";");
            List<String> imgUrlList = Arrays.asList(imgUrls);
            WZAPoiImgAdapter adapter = new WZAPoiImgAdapter(this, imgUrlList, new WZAPoiImgAdapter.Listener() {
                @Override
                public void onPoiItemClick(String poiId, int position) {
                    Intent intent = new Intent(WzaPoiListActivity.this, ShowWZAPoiImageActivity.class);
                    intent.putExtra("wzapoi", wzaPoiInfo);
                    startActivity(intent);
                }
            });
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        View btn_expand = view.findViewById(R.id.btn_expand);
        // Toggles the image row between shown and gone; with no image string the row has no
        // adapter, so showing it displays nothing.
        btn_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        btn_star_poi.setText("从这里出发");
        btn_end_poi.setText("到这里去");

        // Both route buttons wrap the facility's position and name in a Baidu PoiInfo and open
        // RoutePlanDemo; only the extra key differs, "start_poi" here and "end_poi" below.
        btn_star_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                Intent intent = new Intent(WzaPoiListActivity.this, RoutePlanDemo.class);
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                poiInfo.setName(wzaPoiInfo.getWbmName());
                intent.putExtra("start_poi", poiInfo);
                startActivity(intent);
            }
        });
        btn_end_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                Intent intent = new Intent(WzaPoiListActivity.this, RoutePlanDemo.class);
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                poiInfo.setName(wzaPoiInfo.getWbmName());
                intent.putExtra("end_poi", poiInfo);
                startActivity(intent);
            }
        });

        dialog.show();

    }

    /**
     * 查询是否收藏
     *
     * @param wzaPoiInfo
     * @param btn_favorites ImageView
     * @tag 如果已经收藏，则tag = true，否则为false
     */
    private void selectFavorites(final WzaPoiInfo wzaPoiInfo, final ImageView btn_favorites) {
        // The select, add and remove requests all identify the facility by getGid turned into a
        // string, so they refer to the same favorite record.
        String poiId = String.valueOf(wzaPoiInfo.getGid());
        ApiClient.selectFavorites(poiId, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // Errors change nothing on screen, so the tag keeps its previous value; the add
                // and remove requests handle errors the same way.
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> base) {
                // Icon and Boolean tag are set together so the picture and the click handler agree
                // on the state.
                if (base.getData().isSelected()) {
                    btn_favorites.setImageResource(R.mipmap.ic_shoucang_select);
                    btn_favorites.setTag(true);
                } else {
                    btn_favorites.setImageResource(R.mipmap.ic_shoucang_normal);
                    btn_favorites.setTag(false);
                }
            }

            // Returning no title and false from isNeedProgressDialog keeps the request silent;
            // every request in this class uses the same pair.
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
     * Builds a favorite from the facility: coordinates, id from getGid, name, glAddress, floor
     * from getSslc and an empty description. As picture it sends only the first entry of the
     * ";"-separated getTpmc string, e.g. "a.jpg;b.jpg" sends "a.jpg", while an empty string sends
     * null. On success the star becomes selected and the tag true.
     */
    private void addFavorites(WzaPoiInfo wzaPoiInfo, final ImageView btn_favorites) {
        RequestAddFavorties addFavorties = new RequestAddFavorties();
        addFavorties.latitude = wzaPoiInfo.getLat();
        addFavorties.longitude = wzaPoiInfo.getLon();
        addFavorties.positionId = String.valueOf(wzaPoiInfo.getGid());
        String pairs = wzaPoiInfo.getTpmc();
        String str = null;
        if (!TextUtils.isEmpty(pairs)) {
            String[] pair = pairs.split(";");
            if (pair != null && pair.length > 0) {
                str = pair[0];
            }
        }
        addFavorties.positionUrl = str;

        addFavorties.positionName = wzaPoiInfo.getWbmName();
        addFavorties.positionAddress = wzaPoiInfo.getGlAddress();
        addFavorties.positionDescription = "";
        addFavorties.positionFloor = wzaPoiInfo.getSslc();

        ApiClient.addFavorites(addFavorties, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase base) {
                Toast.makeText(WzaPoiListActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btn_favorites.setImageResource(R.mipmap.ic_shoucang_select);
                btn_favorites.setTag(true);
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
     * Removes the favorite by the same getGid string and, on success, resets the icon and sets the
     * tag to false, so the next click adds again.
     */
    private void removeFavorites(WzaPoiInfo wzaPoiInfo, final ImageView btn_favorites) {
        String poiId = String.valueOf(wzaPoiInfo.getGid());
        ApiClient.removeFavorites(poiId, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase base) {
                Toast.makeText(WzaPoiListActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                btn_favorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btn_favorites.setTag(false);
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
     * Uses the JSON cached under "KEY_WZA_CATElIST" when that string is non-empty, parsed by Gson
     * into a list of WzaCateInfo. Otherwise it asks the server and assigns the list only if the
     * response, its data and lst are all non-null. That path is asynchronous and ignores errors,
     * so the field can stay null.
     */
    public void initWzaCateList() {
        SharedPreferencesManager spManager = new SharedPreferencesManager(this);
        String cacheWzaCateListStr = spManager.getString("KEY_WZA_CATElIST");
        if (!TextUtils.isEmpty(cacheWzaCateListStr)) {
            Gson gson = new Gson();
            mWZACateInfoList = gson.fromJson(cacheWzaCateListStr, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
        } else {
            ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {

                @Override
                protected void onBaseNext(ResponseBase<ResponseWzaCateList> base) {
                    if (base != null && base.getData() != null && base.getData().lst != null) {
                        mWZACateInfoList = base.getData().lst;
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
    }


    /**
     * Both filters go to the fragment together, so a new category keeps the current area and a new
     * area keeps the current category. blankFragment is set in onCreate, so this must not run
     * earlier.
     */
    private void refreshWzaPoiList() {
        blankFragment.refreshWzaPoiList(mXzqh, searchKey);
    }


    /**
     * Bound to et_search; here it is only written, to show the current category name.
     */
    @BindView(R.id.et_search)
    TextView tvSearchKey;

    @BindView(R.id.ll_sort)
    View llSort;


    @OnClick(R.id.btn_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    @BindView(R.id.tv_wza_filter)
    TextView wzaFilter;

    @OnClick(R.id.tv_wza_filter)
    void showWazCate() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_wza_filter, this));
        showWzaCateFilterPop();
    }

    /**
     * Drops a popup under llSort with an "all" entry and the categories whose isShow() is true,
     * two per row. Choosing any entry sets searchKey, updates both labels, reloads the list and
     * closes the popup; "all" sets searchKey to "".
     */
    private void showWzaCateFilterPop() {
        final View cate = getLayoutInflater().inflate(R.layout.pop_wza_cate, null);
        final PopupWindow mPopupWindow = new PopupWindow(cate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable, outside touch and focus enabled, a touch outside the popup
        // or the back key dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(llSort);

        cate.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_all, cate));
                searchKey = "";
                tvSearchKey.setText("无障碍设施");
                wzaFilter.setText("无障碍设施");
                refreshWzaPoiList();
                mPopupWindow.dismiss();
            }
        });


        LinearLayout rootView = (LinearLayout) cate.findViewById(R.id.root_view_wza);
        // Clears whatever the inflated layout put in the container before the category rows are
        // added.
        rootView.removeAllViews();
        if (mWZACateInfoList != null && mWZACateInfoList.size() > 0) {
            List<WzaCateInfo> showList = new ArrayList<>();
            for (int i = 0; i < mWZACateInfoList.size(); i++) {
                WzaCateInfo wzaCateInfo = mWZACateInfoList.get(i);
                if (wzaCateInfo.isShow()) {
                    showList.add(wzaCateInfo);
                }
            }
            for (int i = 0; i < showList.size(); i++) {
                final View rowView = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate2, null);
                TextView tv_cate1 = (TextView) rowView.findViewById(R.id.tv_cate1);
                TextView tv_cate2 = (TextView) rowView.findViewById(R.id.tv_cate2);

                final WzaCateInfo wzaCateInfo1 = showList.get(i);
                tv_cate1.setText(wzaCateInfo1.getName());
                tv_cate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate1, rowView));
                        searchKey = wzaCateInfo1.getCode();
                        tvSearchKey.setText(wzaCateInfo1.getName());
                        wzaFilter.setText(wzaCateInfo1.getName());
                        refreshWzaPoiList();
                        mPopupWindow.dismiss();
                    }
                });

                // Two categories are consumed per row: i advances here for the right cell and
                // again in the loop header. With five shown categories the rows hold (0,1), (2,3)
                // and (4); the last row's right cell gets no text from here and no listener.
                i++;
                if (i < showList.size()) {
                    final WzaCateInfo wzaCateInfo2 = showList.get(i);
                    tv_cate2.setText(wzaCateInfo2.getName());
                    tv_cate2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate2, rowView));
                            searchKey = wzaCateInfo2.getCode();
                            tvSearchKey.setText(wzaCateInfo2.getName());
                            wzaFilter.setText(wzaCateInfo2.getName());
                            refreshWzaPoiList();
                            mPopupWindow.dismiss();
                        }
                    });

                }
                rootView.addView(rowView);
            }
        }

    }


    /**
     * Shows the name of the chosen area.
     */
    @BindView(R.id.tv_xzqh_name)
    TextView tvXzqhName;

    @OnClick(R.id.view_sort_distance)
    void showXzqhFilter() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_sort_distance, this));
        showXzqhFilterPop();
    }

    /**
     * Opens a popup under llSort that lists "附近" followed by the entries from
     * TianJinxzqhData.getData(). The distance radio group stays visible only when the first entry,
     * "附近", is picked and becomes invisible for any area.
     */
    private void showXzqhFilterPop() {
        View selectFilterView = getLayoutInflater().inflate(R.layout.pop_wza_xzqh_filter, null);
        PopupWindow mPopupWindow = new PopupWindow(selectFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(llSort);

        final RadioGroup radioGroup = (RadioGroup) selectFilterView.findViewById(R.id.radio_group_distance);
        RecyclerView recyclerView = (RecyclerView) selectFilterView.findViewById(R.id.recycler_view);

        List<TianJinxzqhBean> list = TianJinxzqhData.getData();
        TianJinxzqhBean item1 = new TianJinxzqhBean();
        item1.name = "附近";
        item1.code = "";
        // "附近" is inserted at index 0 with an empty code, which is why position 0 in the click
        // handler means no area filter; the insert goes into the list returned by getData.
        list.add(0, item1);

        // A pick stores the code in mXzqh, reloads the list and shows the name; unlike the
        // category popup, it does not dismiss this popup.
        final XzqhAdapter adapter = new XzqhAdapter(this, list, new XzqhAdapter.Listener() {
            @Override
            public void onItemClick(TianJinxzqhBean item, int position) {
                TtsManager.getInstance().speakYuyin(item.name);
                mXzqh = item.code;
                refreshWzaPoiList();
                tvXzqhName.setText(item.name);
                if (position > 0) {
                    radioGroup.setVisibility(View.INVISIBLE);
                } else {
                    radioGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

}
