/*
 * Shows one place passed in as a JSON extra on a Baidu map, centres on it, marks it and opens a
 * bottom dialog with its details, favourite toggle and route actions. onCreate parses the extra,
 * initMapView sets up the map listeners, and addMarker picks the dialog from whichever of the two
 * place types is present. The dialogs share state kept in fields: the chosen indoor start and end
 * points, their coordinates and markers, and the list of overlays that make up a drawn indoor
 * route. Choosing a start or end point calls calcIndoorRoute, which sends a request only once both
 * coordinates are known. The server response is then drawn as dotted polylines, and a navigation
 * panel is shown with the total distance.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.GeoCoderUtil;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.AppException;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestAddFavorties;
import cn.org.calravex.rongchang.base.network.request.RequestIndoorRoutePlan;
import cn.org.calravex.rongchang.base.network.request.RequestWZASummary;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseSelectFavorites;
import cn.org.calravex.rongchang.base.network.response.ResponseWZASummary;
import cn.org.calravex.rongchang.base.utils.CustomDistanceUtil;
import cn.org.calravex.rongchang.base.utils.DrawUtil;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.IndoorInfo;
import cn.org.calravex.rongchang.bean.IndoorPoiInfo;
import cn.org.calravex.rongchang.bean.IndoorRoutePlanStep;
import cn.org.calravex.rongchang.bean.MegerCenter;
import cn.org.calravex.rongchang.bean.SearchPoiInfo;
import cn.org.calravex.rongchang.bean.WzaPoiInfo;
import cn.org.calravex.rongchang.pages.adapter.WZAPoiImgAdapter;
import cn.org.calravex.rongchang.pages.adapter.WZASummaryAdapter;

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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.example.library.AutoFlowLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 地图页面
public class MapFavouriteActivity extends BaseActivity {

    /**
     * Navigation panel bound by ButterKnife in onCreate. showIndoorRoutePlanNaviDialog looks it up
     * again, fills it and makes it visible, and its close button hides it again.
     */
    @BindView(R.id.dialog_indoor_route_navi)
    View viewIndoorRoutePlanNavi;
    /**
     * Map view from the layout; its lifecycle is forwarded from onResume, onPause and onDestroy so
     * the map follows the activity's state.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    //室外点标记
    private Marker mMarkerPoi;
    /**
     * Place parsed from the "poiInfo" string extra. Gson returns null for a null string, in which
     * case addMarker draws nothing and no dialog opens.
     */
    private SearchPoiInfo searchPoiInfo;
    /**
     * calcIndoorRoute sends its getDwbh() value as the request's shop, so it must be set before a
     * route is requested.
     */
    private IndoorInfo mLastIndoorInfo;
    /**
     * A non-empty value puts the WZA dialog's start and end buttons in indoor set/cancel mode; an
     * empty value makes them open the outdoor route page instead. calcIndoorRoute also falls back
     * to it as the storey when no floor is given.
     */
    private String mCurrFloorName;
    /**
     * Created on first use in drawIndoorRoutePlan and emptied by clearIndoorRoutePlan; holds one
     * overlay per route step so a whole route can be removed at once.
     */
    private List<Overlay> mIndoorRouteStepOverlayList; //室内步行路线
    /**
     * The marker click listener compares a tapped marker against this reference (and the end one)
     * by identity to reopen the start or end dialog.
     */
    private Marker mMarkerIndoorPoiStart; //起点的Marker
    private Marker mMarkerIndoorPoiEnd;   //终点的Marker
    /**
     * Only its gid is compared when the start button is pressed again, to decide between clearing
     * the start and replacing it.
     */
    private IndoorPoiInfo mIndoorStartPoi;
    /**
     * Counterpart of mIndoorStartPoi for the end point; the end button compares its gid the same
     * way.
     */
    private IndoorPoiInfo mIndoorEndPoi;
    /**
     * Coordinates sent as the route's start; calcIndoorRoute does nothing while this or
     * mIndoorEndLatLng is null.
     */
    private LatLng mIndoorStartLatLng;
    private LatLng mIndoorEndLatLng;

    /**
     * The order matters: the layout must be set before ButterKnife binds views, and searchPoiInfo
     * and mBaiduMap must both exist before addMarker reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_favourite);
        ButterKnife.bind(this);
        String intent = getIntent().getStringExtra("poiInfo");
        searchPoiInfo = new Gson().fromJson(intent, SearchPoiInfo.class);
        initMapView();
        addMarker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses map rendering while the activity is not in front.
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    // 初始化地图
    private void initMapView() {
        // Every later method draws through mBaiduMap, so this must run before addMarker or any
        // dialog.
        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        // Load callback left empty; nothing waits for the map to finish loading.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });

        // Taps on empty map and on the map's built-in POIs do nothing; onMapPoiClick returns
        // false.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Dispatches marker taps. The start and end markers are recognised by identity and reopen
        // their dialog with the matching cancel flag. Any other marker is examined through its
        // extra bundle, either as a single WZA point or as a cluster to zoom into.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == mMarkerIndoorPoiStart) {
                    // Each addIndoor*Marker overload puts only one of the two keys, so exactly one
                    // of these lookups returns a value; for example, a start set from a WZA dialog
                    // yields a null indoorPoiInfo and a non-null wzaPoiInfo.
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        // The "latlon" entry is the position stored when the marker was created,
                        // so the dialog reopens at the same point.
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        // isStart is true so the dialog's start button reads as cancel, letting a
                        // second press remove this start point.
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, true, false);
                    } else if (wzaPoiInfo != null) {
                        // For WZA points the dialog position comes from the place's own lat/lon,
                        // and the floor is passed as null.
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, true, false);
                    }
                    return false;
                } else if (marker == mMarkerIndoorPoiEnd) {
                    IndoorPoiInfo indoorPoiInfo = (IndoorPoiInfo) marker.getExtraInfo().get("indoorPoiInfo");
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) marker.getExtraInfo().get("wzaPoiInfo");
                    if (indoorPoiInfo != null) {
                        LatLng latLng = (LatLng) marker.getExtraInfo().get("latlon");
                        // isEnd is true so the dialog's end button offers to cancel the end point.
                        showIndoorPoiDialog(latLng, mCurrFloorName, indoorPoiInfo, false, true);
                    } else if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, false, true);
                    }
                    return false;
                }
                // Markers without an extra bundle, such as the search marker from addMarker, fall
                // through and the tap does nothing.
                Bundle bundle = marker.getExtraInfo();
                // 单个点弹出详情，聚合点则放大地图
                if (bundle != null) {
                    // A single WZA point opens its dialog with neither start nor end flag set, so
                    // both buttons show their default labels.
                    WzaPoiInfo wzaPoiInfo = (WzaPoiInfo) bundle.getSerializable("wza_poi");
                    MegerCenter megerCenter = (MegerCenter) bundle.getSerializable("wza_poi_meger");
                    if (wzaPoiInfo != null) {
                        LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                        showWZAPoiDialog(latLng, null, wzaPoiInfo, false, false);
                    } else if (megerCenter != null) {
                        // The cluster's centre becomes the new map target.
                        LatLng latLng = new LatLng(megerCenter.lat, megerCenter.lon);
                        MapStatus.Builder builder = new MapStatus.Builder();
                        // Clusters zoom in one step toward street level. Anything below 19
                        // jumps to 19, anything from 19 up goes to 20. For example, 16.5 becomes 19 and
                        // 19.3 becomes 20, so tapping a cluster again at 19 still zooms further.
                        int zoom = mBaiduMap.getMapStatus().zoom < 19.0f ? 19 : 20;
                        builder.target(latLng).zoom(zoom);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
                return false;
            }
        });
        // The SDK's own indoor map layer is switched off; indoor routes on this page are drawn as
        // overlays by drawIndoorRoutePlan.
        mBaiduMap.setIndoorEnable(false);
        // Only the end of a map movement is handled, logging the resulting zoom level.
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
                Logger.d("Map Zoom " + mapStatus.zoom);
            }
        });
    }

    // 添加地点标记
    private void addMarker() {
        // A Baidu PoiInfo is used first; the WZA point is used only when the Baidu one is null,
        // and nothing happens when both are null.
        if (searchPoiInfo != null) {
            PoiInfo poiInfo = searchPoiInfo.poiInfo;
            WzaPoiInfo wzaPoiInfo = searchPoiInfo.wzaPoiInfo;
            if (poiInfo != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres on the place at zoom 18 before adding the marker.
                builder.target(poiInfo.getLocation()).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // Removes any earlier search marker so only one is shown.
                if (mMarkerPoi != null) {
                    mMarkerPoi.remove();
                }
                // 点标记
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi2(this));
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(poiInfo.getLocation())
                        .icon(bitmap)
                        .draggable(true);
                // The returned overlay is kept so it can be removed on the next call.
                mMarkerPoi = (Marker) mBaiduMap.addOverlay(markerOptions);
                // The Baidu place gets the dialog with address, distance and a summary list.
                showPoiDialog(searchPoiInfo);
            } else if (wzaPoiInfo != null) {
                MapStatus.Builder builder = new MapStatus.Builder();
                // This position is used for the camera and then passed on to the dialog.
                LatLng latLng = new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon());
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                if (mMarkerPoi != null) {
                    mMarkerPoi.remove();
                }
                // 点标记
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(DrawUtil.getSearchPoi2(this));
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()))
                        .icon(bitmap)
                        .draggable(true);
                mMarkerPoi = (Marker) mBaiduMap.addOverlay(markerOptions);
                // Opened as a plain point: no floor, not a start and not an end.
                showWZAPoiDialog(latLng, null, wzaPoiInfo, false, false);
            }
        }
    }

    /**
     * Builds and shows the bottom dialog for a Baidu place. It fills in name, distance, city and
     * address, and asynchronously loads the favourite state and a summary list into the dialog. It
     * also wires search, favourite and route-start/end buttons.
     */
    private void showPoiDialog(SearchPoiInfo searchPoiInfo) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_poi, null);
        dialog.setContentView(view);
        // The dialog is sized to 90% of the screen width; on a 1080-pixel-wide screen that gives
        // 972 pixels, with height following the content.
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高  
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕宽度的90%  
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;      //设置透明度  
        dialog.getWindow().setAttributes(p);     //设置生效  
        dialog.getWindow().setGravity(Gravity.BOTTOM); //设置位置  
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_poi_name = view.findViewById(R.id.tv_poi_name);
        TextView tv_poi_distance = view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = view.findViewById(R.id.tv_poi_city);
        TextView tv_poi_addr = view.findViewById(R.id.tv_poi_addr);
        View view_poi_start = view.findViewById(R.id.view_poi_start);
        View view_poi_end = view.findViewById(R.id.view_poi_end);
        AutoFlowLayout afl = view.findViewById(R.id.afl);
        ImageButton btnFavorites = view.findViewById(R.id.btn_favorites);

        // Read once when the dialog is built to decide whether to query the favourite state; the
        // button's click handler reads it again so a later login is noticed.
        boolean isLogin = TianjinAccessibilityApplication.getInstance().isLogin();
        PoiInfo poiInfo = searchPoiInfo.poiInfo;
        tv_poi_name.setText(poiInfo.getName());
        // Distance is measured from the user's location held by the application object to the
        // place.
        LatLng latLng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        tv_poi_distance.setText(CustomDistanceUtil.getDistance(latLng, poiInfo.getLocation()));
        tv_poi_city.setText(poiInfo.getCity());
        tv_poi_addr.setText(poiInfo.getAddress());
        TextView tv_btn_search = view.findViewById(R.id.dialog_search);
        tv_btn_search.setVisibility(View.VISIBLE);
        // Opens MorePoiActivity around this place, marked as coming from "Main", after speaking
        // the button's text aloud.
        tv_btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.dialog_search, dialog));
                Intent intent = new Intent(MapFavouriteActivity.this, MorePoiActivity.class);
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", poiInfo.getLocation());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 收藏逻辑
        if (isLogin) {
            // Only logged-in users query the server; otherwise the button's tag stays unset.
            selectFavorites(poiInfo.getUid(), btnFavorites);
        }
        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("收藏");
                boolean isLogin = TianjinAccessibilityApplication.getInstance().isLogin();
                if (!isLogin) {
                    Toast.makeText(MapFavouriteActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tag holds the Boolean set by the select, add and remove callbacks; an unset
                // tag or false means the next press adds, and true means it removes.
                Object tag = btnFavorites.getTag();
                if (Boolean.TRUE.equals(tag)) {
                    removeFavorites(poiInfo.getUid(), btnFavorites);
                } else {
                    addFavorites(poiInfo, btnFavorites);
                }
            }
        });

        // Starts outdoor route planning with this place as the start point.
        view_poi_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                Intent intent = new Intent(MapFavouriteActivity.this, RoutePlanDemo.class);
                intent.putExtra("start_poi", poiInfo);
                startActivity(intent);
            }
        });

        // Starts outdoor route planning with this place as the destination.
        view_poi_end.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                Intent intent = new Intent(MapFavouriteActivity.this, RoutePlanDemo.class);
                intent.putExtra("end_poi", poiInfo);
                startActivity(intent);
            }
        });

        // Asks the server for a summary of the place by name and coordinates. A non-empty list
        // fills the flow layout; a null response, null data or an empty list leaves it empty, and
        // errors change nothing.
        RequestWZASummary request = new RequestWZASummary();
        request.name = poiInfo.getName();
        request.lat = poiInfo.getLocation().latitude;
        request.lon = poiInfo.getLocation().longitude;
        ApiClient.wzaSummary(request, new BaseObserver<ResponseBase<ResponseWZASummary>>(MapFavouriteActivity.this) {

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

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseWZASummary> o) {
                if (o != null) {
                    if (o.getData() != null) {
                        if (o.getData().lst != null) {
                            if (o.getData().lst.size() > 0) {
                                WZASummaryAdapter adapter = new WZASummaryAdapter(MapFavouriteActivity.this, o.getData().lst);
                                afl.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
        });
        // Shown before the network replies arrive; the callbacks update the views of the already
        // open dialog.
        dialog.show();
    }

    /**
     * Builds and shows the bottom dialog for a WZA point. floor is passed on to calcIndoorRoute,
     * and isStart and isEnd choose the start and end button labels in indoor mode.
     */
    private void showWZAPoiDialog(final LatLng latlng, final String floor, final WzaPoiInfo wzaPoiInfo, final boolean isStart, final boolean isEnd) {
        // Recentres on the point without changing the zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);

        // Uses the same layout as showIndoorPoiDialog, so fields like floor and status exist in
        // both dialogs.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_idoor_poi, null);
        dialog.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕宽度的90%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;      //设置透明度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM); //设置位置
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
        TextView tv_poi_distance = view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = (TextView) view.findViewById(R.id.tv_poi_city);
        TextView tv_floor = (TextView) view.findViewById(R.id.tv_floor);
        TextView tv_gl_address = (TextView) view.findViewById(R.id.tv_gl_address);
        TextView tv_gl_name = (TextView) view.findViewById(R.id.tv_gl_name);
        TextView tv_wszt = (TextView) view.findViewById(R.id.tv_wszt);
        View ll_more = view.findViewById(R.id.ll_more);
        View ll_main = view.findViewById(R.id.ll_main);
        TextView search_poi = (TextView) view.findViewById(R.id.search_poi);
        View ll_commit = view.findViewById(R.id.ll_commit);
        TextView view_poi_start = (TextView) view.findViewById(R.id.view_poi_start);
        TextView view_poi_end = (TextView) view.findViewById(R.id.view_poi_end);
        ImageView btnFavorites = view.findViewById(R.id.btn_favorites);

        // Opens MorePoiActivity with this position and the current map status, so the next page
        // can start from the same view.
        search_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MapFavouriteActivity.this, MorePoiActivity.class);
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", latlng);
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_poi_name.setText(StringUtil.formatStr(wzaPoiInfo.getWbmName()));

        // Distances under 1000 are shown whole with "M", larger ones in kilometres to one decimal
        // with "KM". For example, 850 shows as "850M", 12345 as "12.3KM", and 2000 as "2KM"
        // because "#.#" drops a zero fraction.
        String str = "";
        if (wzaPoiInfo.getDistance() < 1000) {
            DecimalFormat df = new DecimalFormat("#");
            str = df.format(wzaPoiInfo.getDistance()) + "M";
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            str = df.format(wzaPoiInfo.getDistance() / 1000.0) + "KM";
        }
        tv_poi_distance.setVisibility(View.VISIBLE);
        tv_poi_distance.setText(str);

        // Starts with the place's getXzmc() text; the reverse-geocode result below may replace it.
        tv_poi_city.setText(StringUtil.formatStr(wzaPoiInfo.getXzmc()));
        tv_wszt.setText("完损状态：" + wzaPoiInfo.getWsztStr());
        // 收藏逻辑
        boolean isLogin = TianjinAccessibilityApplication.getInstance().isLogin();
        if (isLogin) {
            selectFavorites(String.valueOf(wzaPoiInfo.getGid()), btnFavorites);
        }

        // Reporting a problem needs a login: logged-in users reach CommitErrorActivity with the id
        // and coordinates as strings, others are sent to LoginActivity.
        ll_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("上报");
                boolean isLogin = TianjinAccessibilityApplication.getInstance().isLogin();
                if (isLogin) {
                    Intent intent = new Intent(MapFavouriteActivity.this, CommitErrorActivity.class);
                    intent.putExtra("poiId", wzaPoiInfo.getWbm());
                    intent.putExtra("lo", wzaPoiInfo.getJd() + "");
                    intent.putExtra("la", wzaPoiInfo.getWd() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MapFavouriteActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin("收藏");
                boolean isLogin = TianjinAccessibilityApplication.getInstance().isLogin();
                if (!isLogin) {
                    Toast.makeText(MapFavouriteActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Object tag = btnFavorites.getTag();
                if (Boolean.TRUE.equals(tag)) {
                    removeFavorites(String.valueOf(wzaPoiInfo.getGid()), btnFavorites);
                } else {
                    addFavorites(wzaPoiInfo, btnFavorites);
                }
            }
        });

        // With an address present it is shown directly. Without one, its row is hidden and a
        // reverse geocode of the coordinates replaces the city line with an address on success; on
        // failure the city line keeps its getXzmc() text.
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

        // The name row is shown only when the value is non-empty.
        if (!TextUtils.isEmpty(wzaPoiInfo.getGlName())) {
            tv_gl_name.setVisibility(View.VISIBLE);
            tv_gl_name.setText(StringUtil.formatStr(wzaPoiInfo.getGlName()));
        } else {
            tv_gl_name.setVisibility(View.GONE);
        }
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Image ids are separated by ";", and each one becomes an item in a horizontal list. A tap
        // on any item opens the viewer with the whole point rather than the single image. With an
        // empty value no adapter is set.
        String tpmc = wzaPoiInfo.getTpmc();
        if (!TextUtils.isEmpty(tpmc)) {
            String[] split = tpmc.split(";");
            WZAPoiImgAdapter wzaPoiImgAdapter = new WZAPoiImgAdapter(MapFavouriteActivity.this, Arrays.asList(split), new WZAPoiImgAdapter.Listener() {
                @Override
                public void onPoiItemClick(String imageId, int position) {
                    Intent intent = new Intent(MapFavouriteActivity.this, ShowWZAPoiImageActivity.class);
                    intent.putExtra("wzapoi", wzaPoiInfo);
                    startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(MapFavouriteActivity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(wzaPoiImgAdapter);
        }

        // Each press flips the image list between shown and gone, starting from whatever the
        // layout sets.
        final View btnExpand = view.findViewById(R.id.btn_expand);
        btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        // In indoor mode the labels reflect whether this point is the current start or end;
        // otherwise they offer outdoor routing from or to the point.
        if (!TextUtils.isEmpty(mCurrFloorName)) {
            if (isStart) {
                view_poi_start.setText("取消起点");
            } else {
                view_poi_start.setText("设为起点");
            }
            if (isEnd) {
                view_poi_end.setText("取消终点");
            } else {
                view_poi_end.setText("设为终点");
            }
        } else {
            view_poi_start.setText("从这里出发");
            view_poi_end.setText("到这里去");
        }
        final TextView viewPoiStart = view_poi_start;
        // In indoor mode, pressing again for the current start (same gid) clears the start state,
        // its marker and any drawn route. Otherwise this point replaces the start and a route is
        // requested. Outside indoor mode, a Baidu PoiInfo carrying only location and name is built
        // and RoutePlanDemo is opened.
        view_poi_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                if (!TextUtils.isEmpty(mCurrFloorName)) {
                    // TextUtils.equals also treats two null gids as equal, and returns false when
                    // only one side is null.
                    if (mIndoorStartPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorStartPoi.getGid())) {
                        viewPoiStart.setText("设为起点");
                        mIndoorStartPoi = null;
                        mIndoorStartLatLng = null;
                        removeIndoorStartMarher();
                        clearIndoorRoutePlan();
                    } else {
                        viewPoiStart.setText("取消起点");
                        // Only the gid is copied into the start record, since that is all the next
                        // press compares.
                        mIndoorStartPoi = new IndoorPoiInfo();
                        mIndoorStartPoi.setGid(wzaPoiInfo.getGid());
                        removeIndoorStartMarher();
                        // The WZA overload stores this point under "wzaPoiInfo", so tapping the
                        // marker later reopens this dialog with isStart true.
                        addIndoorStartMarker(latlng, wzaPoiInfo);
                        mIndoorStartLatLng = latlng;
                        // The dialog is handed over so calcIndoorRoute can dismiss it once route
                        // data arrives; if the end point is not yet set, nothing is requested.
                        calcIndoorRoute(floor, dialog);
                    }
                } else {
                    Intent intent = new Intent(MapFavouriteActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("start_poi", poiInfo);
                    startActivity(intent);
                }

            }
        });
        final TextView viewPoiEnd = view_poi_end;
        // Mirrors the start handler for the end point: a second press on the current end clears
        // it, anything else replaces it and requests a route.
        view_poi_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                if (!TextUtils.isEmpty(mCurrFloorName)) {
                    if (mIndoorEndPoi != null && TextUtils.equals(wzaPoiInfo.getGid(), mIndoorEndPoi.getGid())) {
                        viewPoiEnd.setText("设为终点");
                        mIndoorEndPoi = null;
                        mIndoorEndLatLng = null;
                        removeIndoorEndMarher();
                        clearIndoorRoutePlan();
                    } else {
                        viewPoiEnd.setText("取消终点");
                        mIndoorEndPoi = new IndoorPoiInfo();
                        mIndoorEndPoi.setGid(wzaPoiInfo.getGid());
                        removeIndoorEndMarher();
                        addIndoorEndMarker(latlng, wzaPoiInfo);
                        mIndoorEndLatLng = latlng;
                        // Requests a route only if a start point already exists.
                        calcIndoorRoute(floor, dialog);
                    }
                } else {
                    // Outside indoor mode the point becomes the destination of the outdoor route
                    // page.
                    Intent intent = new Intent(MapFavouriteActivity.this, RoutePlanDemo.class);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.setLocation(new LatLng(wzaPoiInfo.getLat(), wzaPoiInfo.getLon()));
                    poiInfo.setName(wzaPoiInfo.getWbmName());
                    intent.putExtra("end_poi", poiInfo);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks the server whether positionId is a favourite, then sets the icon and a Boolean tag that
     * the favourite button's click handler reads. On error the button keeps its default icon and
     * an unset tag, so a press will try to add.
     */
    private void selectFavorites(String positionId, final ImageView btnFavorites) {
        ApiClient.selectFavorites(positionId, new BaseObserver<ResponseBase<ResponseSelectFavorites>>(this) {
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
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }

            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSelectFavorites> responseBase) {
                // The selected flag from the response decides both the icon and the tag.
                boolean selected = responseBase.getData().isSelected();
                if (selected) {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                    btnFavorites.setTag(true);
                } else {
                    btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                    btnFavorites.setTag(false);
                }
            }
        });
    }

    /**
     * Saves a WZA point as a favourite using its gid as id. The first image id becomes the picture
     * link: "a.jpg;b.jpg" gives "a.jpg", while ";" splits to an empty array, so the link stays
     * null.
     */
    private void addFavorites(WzaPoiInfo wzaPoiInfo, final ImageView btnFavorites) {
        RequestAddFavorties addFavorties = new RequestAddFavorties();
        addFavorties.latitude = wzaPoiInfo.getLat();
        addFavorties.longitude = wzaPoiInfo.getLon();
        addFavorties.positionId = String.valueOf(wzaPoiInfo.getGid());
        String url = null;
        String tpmc = wzaPoiInfo.getTpmc();
        if (!TextUtils.isEmpty(tpmc)) {
            String[] split = tpmc.split(";");
            if (split != null) {
                if (split.length > 0) {
                    url = split[0];
                }
            }
        }
        addFavorties.positionUrl = url;
        addFavorties.positionName = wzaPoiInfo.getWbmName();
        // Address and floor come from the point's own fields; the description is always sent
        // empty.
        addFavorties.positionAddress = wzaPoiInfo.getGlAddress();
        addFavorties.positionDescription = "";
        addFavorties.positionFloor = wzaPoiInfo.getSslc();

        ApiClient.addFavorites(addFavorties, new BaseObserver<ResponseBase>(this) {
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
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase object) {
                // On success the button switches to the selected icon and tag true, so the next
                // press removes the favourite.
                Toast.makeText(MapFavouriteActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }
        });
    }

    /**
     * Saves a Baidu place as a favourite using its uid as id; the picture link and floor are sent
     * as empty strings because a Baidu place carries neither.
     */
    private void addFavorites(PoiInfo poiInfo, final ImageButton btnFavorites) {
        RequestAddFavorties addFavorties = new RequestAddFavorties();
        addFavorties.latitude = poiInfo.getLocation().latitude;
        addFavorties.longitude = poiInfo.getLocation().longitude;
        addFavorties.positionId = poiInfo.getUid();
        addFavorties.positionUrl = "";
        addFavorties.positionName = poiInfo.getName();
        addFavorties.positionAddress = poiInfo.getAddress();
        addFavorties.positionDescription = "";
        addFavorties.positionFloor = "";

        ApiClient.addFavorites(addFavorties, new BaseObserver<ResponseBase>(this) {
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
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase object) {
                // Same success handling as the WZA overload: confirmation toast, selected icon,
                // tag true.
                Toast.makeText(MapFavouriteActivity.this, "添加收藏夹成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_select);
                btnFavorites.setTag(true);
            }
        });
    }

    /**
     * Removes positionId from the favourites; on success the button returns to the normal icon
     * with tag false, so the next press adds again. Errors leave the button as it was.
     */
    private void removeFavorites(String positionId, final ImageView btnFavorites) {
        ApiClient.removeFavorites(positionId, new BaseObserver<ResponseBase>(this) {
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
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase object) {
                Toast.makeText(MapFavouriteActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                btnFavorites.setImageResource(R.mipmap.ic_shoucang_normal);
                btnFavorites.setTag(false);
            }
        });
    }

    private void removeIndoorEndMarher() {
        // Removes the end marker from the map if one was ever added; the field is only replaced
        // when a new end marker is created.
        if (mMarkerIndoorPoiEnd != null) {
            mMarkerIndoorPoiEnd.remove();
        }
    }

    private void removeIndoorStartMarher() {
        // Removes the start marker from the map if one was ever added.
        if (mMarkerIndoorPoiStart != null) {
            mMarkerIndoorPoiStart.remove();
        }
    }

    /**
     * 清除之前的室内导航
     */
    private void clearIndoorRoutePlan() {
        // Removes every route overlay from the map and empties the list so drawIndoorRoutePlan can
        // refill it; a null or empty list does nothing.
        if (mIndoorRouteStepOverlayList != null) {
            if (mIndoorRouteStepOverlayList.size() > 0) {
                for (int i = 0; i < mIndoorRouteStepOverlayList.size(); i++) {
                    mIndoorRouteStepOverlayList.get(i).remove();
                }
                mIndoorRouteStepOverlayList.clear();
            }
        }
    }

    /**
     * Adds the start marker for an indoor POI at zIndex 90, so it sits above overlays with a lower
     * zIndex. The POI and position are stored in its bundle for the marker click listener, and the
     * map is centred on it.
     */
    private void addIndoorStartMarker(LatLng latlng, IndoorPoiInfo indoorPoiInfo) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(descriptor)
                .draggable(false)
                .zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latlng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latlng);
    }

    /**
     * Sends a route request only when both start and end coordinates are set, and removes the
     * previous route first. The storey is floor when non-empty, else mCurrFloorName. X carries
     * longitude and Y latitude; for example, a start at 39.1 N, 117.2 E gives startX 117.2 and
     * startY 39.1.
     */
    private void calcIndoorRoute(String floor, final Dialog dialog) {
        if (mIndoorStartLatLng != null && mIndoorEndLatLng != null) {
            clearIndoorRoutePlan();
            RequestIndoorRoutePlan request = new RequestIndoorRoutePlan();
            request.setShop(mLastIndoorInfo.getDwbh());
            request.setStorey(TextUtils.isEmpty(floor) ? mCurrFloorName : floor);
            request.setStartX(mIndoorStartLatLng.longitude);
            request.setStartY(mIndoorStartLatLng.latitude);
            request.setEndX(mIndoorEndLatLng.longitude);
            request.setEndY(mIndoorEndLatLng.latitude);
            ApiClient.getIndoorRoutePlan(request, new BaseObserver<ResponseBase<IndoorRoutePlanResponse>>(this) {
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
                    if (e instanceof AppException) {
                        AppException appException = (AppException) e;
                    }
                }

                @Override
                protected void onBaseNext(ResponseBase<IndoorRoutePlanResponse> responseBase) {
                    // The POI dialog is closed only when data arrives. A non-empty step list is
                    // drawn and opens the navigation panel; an empty one shows a toast; a null
                    // response or data leaves everything as it was.
                    if (responseBase != null) {
                        if (responseBase.getData() != null) {
                            dialog.dismiss();
                            if (responseBase.getData().lst != null && responseBase.getData().lst.size() > 0) {
                                drawIndoorRoutePlan(responseBase.getData().lst);
                                showIndoorRoutePlanNaviDialog(responseBase.getData());
                            } else {
                                Toast.makeText(MapFavouriteActivity.this, "未找到导向信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 画室内导航的轨迹
     */
    private void drawIndoorRoutePlan(List<IndoorRoutePlanStep> result) {
        // Any earlier route is removed first. Each step becomes its own two-point dotted polyline
        // of width 10 in one blue, so a route of 3 steps adds 3 overlays, all kept for later
        // removal.
        clearIndoorRoutePlan();
        if (result == null) {
            return;
        }
        if (result.size() > 0) {
            if (mIndoorRouteStepOverlayList == null) {
                mIndoorRouteStepOverlayList = new ArrayList<>();
            } else {
                mIndoorRouteStepOverlayList.clear();
            }

            for (int i = 0; i < result.size(); i++) {
                IndoorRoutePlanStep routePlanStep = result.get(i);
                LatLng latLng1 = new LatLng(routePlanStep.getLat1(), routePlanStep.getLon1());
                LatLng latLng2 = new LatLng(routePlanStep.getLat2(), routePlanStep.getLon2());
                List<LatLng> points = new ArrayList<>();
                points.add(latLng1);
                points.add(latLng2);
                PolylineOptions options = new PolylineOptions().width(10).color(0xFF2C8BDF).points(points).dottedLine(true);
                Overlay overlay = mBaiduMap.addOverlay(options);
                mIndoorRouteStepOverlayList.add(overlay);
            }
        }
    }

    /**
     * Fills the navigation panel with the total distance in metres and shows it. Closing the panel
     * clears both coordinates, both markers and the drawn route, while mIndoorStartPoi and
     * mIndoorEndPoi keep their values.
     */
    private void showIndoorRoutePlanNaviDialog(final IndoorRoutePlanResponse response) {
        viewIndoorRoutePlanNavi = findViewById(R.id.dialog_indoor_route_navi);
        TextView textView_distance = viewIndoorRoutePlanNavi.findViewById(R.id.tv_distance);
        View btn_close = viewIndoorRoutePlanNavi.findViewById(R.id.imgbtn_close);
        View btn_details = viewIndoorRoutePlanNavi.findViewById(R.id.view_show_details);
        View gpsnavi = viewIndoorRoutePlanNavi.findViewById(R.id.gpsnavi);

        // The server's total is shown as given, followed by the metre unit.
        textView_distance.setText(String.valueOf(response.total) + "米");
        textView_distance.setVisibility(View.VISIBLE);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndoorStartLatLng = null;
                mIndoorEndLatLng = null;
                removeIndoorStartMarher();
                removeIndoorEndMarher();
                clearIndoorRoutePlan();
                viewIndoorRoutePlanNavi.setVisibility(View.GONE);
            }
        });

        // Both the details view and the navigation button open the step list page with the same
        // full response.
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_show_details, viewIndoorRoutePlanNavi));
                Intent intent = new Intent(MapFavouriteActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", response);
                startActivity(intent);
            }
        });

        gpsnavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.gpsnavi, viewIndoorRoutePlanNavi));
                Intent intent = new Intent(MapFavouriteActivity.this, IndoorRoutePlanStepActivity.class);
                intent.putExtra("indoor_route_plan", response);
                startActivity(intent);
            }
        });
        viewIndoorRoutePlanNavi.setVisibility(View.VISIBLE);
    }

    /**
     * WZA version of the start marker: same icon and zIndex, but the bundle holds the point under
     * "wzaPoiInfo", which steers the marker click listener to showWZAPoiDialog.
     */
    private void addIndoorStartMarker(LatLng latlng, WzaPoiInfo wzaPoiInfo) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(descriptor)
                .draggable(false)
                .zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
        bundle.putParcelable("latlon", latlng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
        moveToMapCenter(latlng);
    }

    /**
     * Moves the camera to the point, keeping the current zoom.
     */
    private void moveToMapCenter(LatLng latlng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latlng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * End marker for an indoor POI; unlike the start marker it is draggable, and it also recentres
     * the map.
     */
    private void addIndoorEndMarker(LatLng latlng, IndoorPoiInfo indoorPoiInfo) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(descriptor)
                .draggable(true)
                .zIndex(90);
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latlng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latlng);
    }

    /**
     * WZA version of the end marker, storing the point under "wzaPoiInfo" for the marker click
     * listener.
     */
    private void addIndoorEndMarker(LatLng latlng, WzaPoiInfo wzaPoiInfo) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(descriptor)
                .draggable(true)
                .zIndex(90);
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wzaPoiInfo", wzaPoiInfo);
        bundle.putParcelable("latlon", latlng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
        moveToMapCenter(latlng);
    }

    /**
     * Builds and shows the dialog for an indoor POI. Distance is hidden and the floor shown, and
     * the start and end buttons always work in set/cancel mode. When chosen, the IndoorPoiInfo
     * itself becomes the start or end record.
     */
    private void showIndoorPoiDialog(final LatLng latlng, final String floor, final IndoorPoiInfo indoorPoiInfo, final boolean isStart, boolean isEnd) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_not_DimEnabled);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_idoor_poi, null);
        dialog.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕宽度的90%
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;      //设置透明度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.getWindow().setGravity(Gravity.BOTTOM); //设置位置
        dialog.setCanceledOnTouchOutside(true);

        TextView search_poi = (TextView) view.findViewById(R.id.search_poi);
        TextView tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
        TextView tv_poi_distance = view.findViewById(R.id.tv_poi_distance);
        TextView tv_poi_city = (TextView) view.findViewById(R.id.tv_poi_city);
        TextView tv_floor = (TextView) view.findViewById(R.id.tv_floor);
        TextView viewPoiStart = (TextView) view.findViewById(R.id.view_poi_start);
        TextView viewPoiEnd = (TextView) view.findViewById(R.id.view_poi_end);
        TextView tv_wszt = (TextView) view.findViewById(R.id.tv_wszt);
        View ll_more = view.findViewById(R.id.ll_more);
        search_poi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.search_poi, dialog));
                Intent intent = new Intent(MapFavouriteActivity.this, MorePoiActivity.class);
                intent.putExtra("from", "Main");
                Bundle bundle = new Bundle();
                bundle.putParcelable("latlng", latlng);
                bundle.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The name comes from getMc(); the status text is set but its row is hidden.
        tv_poi_name.setText(indoorPoiInfo.getMc());
        tv_poi_distance.setVisibility(View.GONE);
        tv_floor.setVisibility(View.VISIBLE);
        tv_floor.setText("所属楼层: " + indoorPoiInfo.getSslc());
        tv_wszt.setVisibility(View.GONE);
        tv_wszt.setText("完损状态：" + indoorPoiInfo.getWsztStr());
        if (isStart) {
            viewPoiStart.setText("取消起点");
        } else {
            viewPoiStart.setText("设为起点");
        }
        viewPoiStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_start, dialog));
                // The gid comparison uses ==, unlike the TextUtils.equals used in
                // showWZAPoiDialog; a match clears the start, its marker and the route.
                if (mIndoorStartPoi != null && indoorPoiInfo.getGid() == mIndoorStartPoi.getGid()) {
                    viewPoiStart.setText("设为起点");
                    mIndoorStartPoi = null;
                    mIndoorStartLatLng = null;
                    removeIndoorStartMarher();
                    clearIndoorRoutePlan();
                } else {
                    viewPoiStart.setText("取消起点");
                    mIndoorStartPoi = indoorPoiInfo;
                    removeIndoorStartMarher();
                    addIndoorStartMarker(latlng, indoorPoiInfo);
                    mIndoorStartLatLng = latlng;
                    // Requests a route only when the end point is already set; the dialog is
                    // dismissed when data arrives.
                    calcIndoorRoute(floor, dialog);
                }
            }
        });
        if (isEnd) {
            viewPoiEnd.setText("取消终点");
        } else {
            viewPoiEnd.setText("设为终点");
        }
        viewPoiEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_poi_end, dialog));
                // Same toggle as the start button, applied to the end point, its marker and the
                // route.
                if (mIndoorEndPoi != null && indoorPoiInfo.getGid() == mIndoorEndPoi.getGid()) {
                    viewPoiEnd.setText("设为终点");
                    mIndoorEndPoi = null;
                    mIndoorEndLatLng = null;
                    removeIndoorEndMarher();
                    clearIndoorRoutePlan();
                } else {
                    viewPoiEnd.setText("取消终点");
                    mIndoorEndPoi = indoorPoiInfo;
                    removeIndoorEndMarher();
                    addIndoorEndMarker(latlng, indoorPoiInfo);
                    mIndoorEndLatLng = latlng;
                    // With a start point already chosen, this requests the route between the two
                    // indoor points.
                    calcIndoorRoute(floor, dialog);
                }
            }
        });
        dialog.show();
    }

}
