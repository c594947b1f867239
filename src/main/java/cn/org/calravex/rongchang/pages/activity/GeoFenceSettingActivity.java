/*
 * Lets the user draw one geofence on a Baidu map and keeps it in step with a server through
 * ApiClient. Map taps append points to pointList and markers to the map. In polygon mode, three or
 * more points form a polygon. In circle mode, the first point is the center and the second sets
 * the radius. The stored fence is loaded once at creation and redrawn, with its point count
 * choosing the shape. Add, remove and the enable toggle each call ApiClient and post
 * MessageEvent(9) on success. currentGeoFenceId, nonzero once a fence is known to exist, gates the
 * remove and status-change requests.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.MessageEvent;
import cn.org.calravex.rongchang.base.common.ViewUtil;
import cn.org.calravex.rongchang.base.network.ApiClient;
import cn.org.calravex.rongchang.base.network.BaseObserver;
import cn.org.calravex.rongchang.base.network.request.RequestGeoFenceAdd;
import cn.org.calravex.rongchang.base.network.response.ResponseBase;
import cn.org.calravex.rongchang.base.network.response.ResponseGeoFenceCurrent;
import cn.org.calravex.rongchang.bean.GeographicCoordinate;
import cn.org.calravex.rongchang.widget.tooglebutton.ToggleButton;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户点击地图添加 marker，多边形模式下连续添加 3 个以上，就成为多边形电子围栏。
 * <p>
 * 圆形模式下添加 2 个 marker，那就成为圆形电子围栏， marker 1 作为圆心，连线 marker 2 作为半径，变成通过2点的虚拟的圆。
 * <p>
 * textview 提示当前是多边形电子围栏还是圆形电子围栏；
 * <p>
 * 点击删除电子围栏按钮，删除所有电子围栏。
 */
public class GeoFenceSettingActivity extends BaseActivity implements BaiduMap.OnMapClickListener {

    /**
     * onAddFenceClick puts only the points and the enable flag on the request. getCurrentGeoFence
     * infers the shape back from the point count: two points mean a circle, and three or more mean
     * a polygon.
     */
    private static final int GEO_FENCE_TYPE_POLYGON = 1;
    private static final int GEO_FENCE_TYPE_CIRCLE = 2;
    private static final String TAG = GeoFenceSettingActivity.class.getSimpleName();

    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rg_geo_fence_type)
    RadioGroup mRgGeoFenceType;
    @BindView(R.id.rb_geo_fence_type_polygon)
    RadioButton mRbGeoFenceTypePolygon;
    @BindView(R.id.rb_geo_fence_type_circle)
    RadioButton mRbGeoFenceTypeCircle;
    @BindView(R.id.tv_geo_fence_prompt_polygon)
    TextView mTvGeoFencePromptPolygon;
    @BindView(R.id.tv_geo_fence_prompt_circle)
    TextView mTvGeoFencePromptCircle;
    /**
     * Its callback sets geoFenceEnableStatus and, when a fence is known, asks the server to change
     * the status.
     */
    @BindView(R.id.tb_enable)
    ToggleButton mTbEnableStatus;

    //地图
    private MapView mMapView;
    /**
     * Taken from mMapView once in initEvent. clearPointAndMarker guards against it still being
     * null.
     */
    private BaiduMap mBaiduMap;

    // 用于存放地图上的点
    private List<LatLng> pointList = new LinkedList<>();
    // 用于存放地图上的 marker
    private List<Marker> markerList = new LinkedList<>();
    // 地图上的圆形多边形图层
    private Overlay geoFenceOverlay = null;
    // marker 的样式，添加 marker 时复用
    private MarkerOptions markerOption = null;

    //定位客户端
    private LocationClient mLocationClient;

    /**
     * 0 means disabled and 1 enabled. It is set by the toggle or from the loaded record and sent
     * with every add request.
     */
    int geoFenceEnableStatus = 0;// 默认未启用

    /**
     * 0 means no fence is known. It holds the server id after loading, is set to 1 after a
     * successful add, and is reset to 0 after a successful remove.
     */
    private int currentGeoFenceId = 0;

    /**
     * Changed only by the radio group listener, which also wipes the points drawn so far.
     */
    private int geoFenceType = GEO_FENCE_TYPE_POLYGON;// 默认为多边形电子围栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence_setting);
        super.checkAndRequestPermission(new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_SETTINGS
        });
        // Views must be bound before initEvent, which registers listeners on the bound radio group
        // and toggle.
        ButterKnife.bind(this);
        initTitle();
        initEvent();
        // The fetch is asynchronous. Its callback fills pointList and draws the stored fence once
        // the map and listeners already exist.
        getCurrentGeoFence();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the toolbar only when the layout has one. The title goes into its own TextView, and
     * the default action bar title is blanked.
     */
    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ((TextView) findViewById(R.id.title_tx)).setText("电子围栏");
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    void initEvent() {
        mMapView = findViewById(R.id.map);

        // One MarkerOptions with the marker icon is shared. addMarker only moves its position
        // before each addOverlay.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_geo_fence_marker));

        if (mBaiduMap == null) {
            // The map is taken only when mBaiduMap is still null, so the listener and settings are
            // applied once.
            mBaiduMap = mMapView.getMap();
            //开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
            // Taps on the map go to this activity's onMapClick, which builds the fence.
            mBaiduMap.setOnMapClickListener(this);
        }


        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 1000 ms. MyLocationListener stops the client after the first
        // fix, so the map is centered only once.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置locationClientOption
        mLocationClient.setLocOption(option);

        //注册LocationListener监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        //开始定位
        mLocationClient.start();

        // Switching the type speaks the button text, swaps the prompt text, and discards every
        // point already placed, because points chosen for one shape are not reused for the other.
        mRgGeoFenceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_geo_fence_type_polygon) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.rb_geo_fence_type_polygon, GeoFenceSettingActivity.this));
                    geoFenceType = GEO_FENCE_TYPE_POLYGON;
                    mTvGeoFencePromptPolygon.setVisibility(View.VISIBLE);
                    mTvGeoFencePromptCircle.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_geo_fence_type_circle) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.rb_geo_fence_type_circle, GeoFenceSettingActivity.this));
                    geoFenceType = GEO_FENCE_TYPE_CIRCLE;
                    mTvGeoFencePromptPolygon.setVisibility(View.GONE);
                    mTvGeoFencePromptCircle.setVisibility(View.VISIBLE);
                }
                // Clears both the map and pointList. getCurrentGeoFence relies on this running
                // before it adds the loaded points.
                clearPointAndMarker();
            }
        });

        // The new value is stored locally before any request, so a later add sends it even when no
        // fence exists yet.
        mTbEnableStatus.setOnToggleChanged((on) -> {
            if (on) {
                geoFenceEnableStatus = 1;
            } else {
                geoFenceEnableStatus = 0;
            }

            // With no known fence, nothing is sent here; the status reaches the server only with
            // the next add.
            if (currentGeoFenceId != 0) {
                ApiClient.geoFenceChangeStatus(new BaseObserver<ResponseBase>(GeoFenceSettingActivity.this) {
                    @Override
                    protected void onBaseNext(ResponseBase responseBase) {
                        // 发送消息，围栏修改完毕
                        EventBus.getDefault().post(new MessageEvent(9));
                        if (geoFenceEnableStatus == 1) {
                            TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_enabled));
                            Toast.makeText(GeoFenceSettingActivity.this, getResources().getString(R.string.geo_fence_enabled), Toast.LENGTH_SHORT).show();
                        } else {
                            TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_disabled));
                            Toast.makeText(GeoFenceSettingActivity.this, getResources().getString(R.string.geo_fence_disabled), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected String getTitleMsg() {
                        return null;
                    }

                    @Override
                    protected boolean isNeedProgressDialog() {
                        return false;
                    }

                    // On failure geoFenceEnableStatus and the toggle keep the new value, and a
                    // message is shown.
                    @Override
                    protected void onBaseError(Throwable e) {
                        Log.e(TAG, "修改电子围栏状态失败", e);
                        Toast.makeText(GeoFenceSettingActivity.this, "修改电子围栏状态失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @OnClick(R.id.bt_remove_fence)
    void onRemoveFenceClick() {
        // The map and point list are cleared at once, whatever the server later answers. With no
        // known fence, no remove request is sent.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.bt_remove_fence, this));
        clearPointAndMarker();

        if (currentGeoFenceId != 0) {
            ApiClient.geoFenceRemove(new BaseObserver<ResponseBase>(GeoFenceSettingActivity.this) {
                @Override
                protected void onBaseNext(ResponseBase responseBase) {
                    currentGeoFenceId = 0;
                    // 发送消息，围栏修改完毕
                    EventBus.getDefault().post(new MessageEvent(9));
                    TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_removed));
                    Toast.makeText(GeoFenceSettingActivity.this, getResources().getString(R.string.geo_fence_removed), Toast.LENGTH_SHORT).show();
                }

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
                    Log.e(TAG, "删除电子围栏失败", e);
                    Toast.makeText(GeoFenceSettingActivity.this, "删除电子围栏失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Checks the point count for the current shape, copies each LatLng into a GeographicCoordinate
     * in tap order, and uploads them with the enable flag. In circle mode pointList holds at most
     * two points, since onMapClick restarts on a third tap.
     */
    @OnClick(R.id.bt_add_fence)
    void onAddFenceClick() {
        // 按照当前的类型决定围栏上传

        // 如果是多边形，需要3个点以及以上
        if (geoFenceType == GEO_FENCE_TYPE_POLYGON && (pointList == null || pointList.size() < 3)) {
            // For a polygon, fewer than three points is rejected with a spoken and shown message,
            // and nothing is uploaded.
            TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_at_least_three_points));
            Toast.makeText(this, getResources().getString(R.string.geo_fence_at_least_three_points), Toast.LENGTH_SHORT).show();
            return;
        }

        // 如果是圆形，需要2个点
        if (geoFenceType == GEO_FENCE_TYPE_CIRCLE && (pointList == null || pointList.size() < 2)) {
            // For a circle, fewer than two points is rejected the same way.
            TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_at_least_two_points));
            Toast.makeText(this, getResources().getString(R.string.geo_fence_at_least_two_points), Toast.LENGTH_SHORT).show();
            return;
        }

        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.bt_add_fence, this));

        List<GeographicCoordinate> geoFencePoints = new LinkedList<>();

        // Tap order is kept, and that order is the order in which the polygon edges connect when
        // the fence is redrawn.
        for (LatLng item : pointList) {
            GeographicCoordinate geographicCoordinate = new GeographicCoordinate(item.latitude, item.longitude);
            geoFencePoints.add(geographicCoordinate);
        }

        RequestGeoFenceAdd requestGeoFenceAdd = new RequestGeoFenceAdd();
        requestGeoFenceAdd.setGeoFencePoints(geoFencePoints);

        // 同时设置围栏启用状态
        requestGeoFenceAdd.setEnableStatus(geoFenceEnableStatus == 0 ? false : true);

        // On success the drawn points stay on the map as they are; only currentGeoFenceId changes.
        ApiClient.geoFenceAdd(requestGeoFenceAdd, new BaseObserver<ResponseBase>(GeoFenceSettingActivity.this) {

            @Override
            protected void onBaseNext(ResponseBase responseBase) {
                // The response body is not read. 1 only marks that a fence now exists, which turns
                // on the remove and status-change requests.
                currentGeoFenceId = 1;
                // 发送消息，围栏修改完毕
                EventBus.getDefault().post(new MessageEvent(9));
                TtsManager.getInstance().speakYuyin(getResources().getString(R.string.geo_fence_added));
                Toast.makeText(GeoFenceSettingActivity.this, getResources().getString(R.string.geo_fence_added), Toast.LENGTH_SHORT).show();
            }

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
                Log.e(TAG, "添加电子围栏失败", e);
                // On failure currentGeoFenceId keeps its old value and the drawn points stay, so
                // the user can tap add again.
                Toast.makeText(GeoFenceSettingActivity.this, "添加电子围栏失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Replaces any previous fence overlay with a polygon through all points of pointList in tap
     * order. Callers draw only once there are at least three points.
     */
    private void drawPolygon() {
        if (geoFenceOverlay != null) {
            geoFenceOverlay.remove();
        }

        // The overlay is kept in geoFenceOverlay so the next draw can remove it instead of
        // stacking shapes.
        geoFenceOverlay = mBaiduMap.addOverlay(new PolygonOptions().points(pointList)
                .fillColor(0x4F8C50DB)// 半透明紫色
                .stroke(new Stroke(5, 0xFF8A38F5)));// 宽度为 5 的紫色边框
        geoFenceOverlay.setZIndex(-1);
    }

    /**
     * Removes any previous fence overlay, then draws a circle only when pointList holds exactly
     * two points. With one point, nothing new is drawn.
     */
    private void drawCircle() {
        if (geoFenceOverlay != null) {
            geoFenceOverlay.remove();
        }

        LatLng point1 = null;
        LatLng point2 = null;

        if (pointList.size() == 2) {
            point1 = pointList.get(0);
            point2 = pointList.get(1);

            // DistanceUtil returns meters, and the cast truncates them for the radius. For
            // example, a 152.7 m distance gives a 152 m radius, so the second marker sits just
            // outside the drawn edge.
            double distance = DistanceUtil.getDistance(point1, point2);
            geoFenceOverlay = mBaiduMap.addOverlay(new CircleOptions()
                    .center(point1)
                    .radius((int) distance)
                    .fillColor(0x4F8C50DB)// 半透明紫色
                    .stroke(new Stroke(5, 0xFF8A38F5)));// 宽度为 5 的紫色边框
            geoFenceOverlay.setZIndex(-1);
        }
    }

    //定位SDK监听函数
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Shows the user's position with a fixed accuracy of 20 and the reported direction, then
         * animates the map to it at zoom 18.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(20)
                    // 此处设置开发者获取到的方向信息，顺时针 0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);

            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(target).zoom(18.0f);
            //地图移动到定位位置
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // Without this stop, every fix from the 1000 ms scan would re-center the map while the
            // user is placing points.
            mLocationClient.stop();
        }

    }

    /**
     * Polygon mode keeps appending. Taps A and B give two markers and no shape, C draws triangle
     * ABC, and D redraws it as ABCD. Circle mode restarts on the third tap. A then B draws a
     * circle centered on A through B, and C clears both, leaving C alone as the new center.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (geoFenceType == GEO_FENCE_TYPE_POLYGON) {
            pointList.add(latLng);
            addMarker(latLng);
            if (pointList.size() >= 3) {
                drawPolygon();
            }
        } else if (geoFenceType == GEO_FENCE_TYPE_CIRCLE) {
            // 如果当前已经有两个点，表示进行重新绘制圆形，需要先清除之前的
            if (pointList.size() >= 2) {
                clearPointAndMarker();
            }
            pointList.add(latLng);
            addMarker(latLng);
            // 有两个点时绘制圆形
            drawCircle();
        }
    }

    private void addMarker(LatLng latLng) {
        // Moving the shared options first means addOverlay creates the new marker at latLng. The
        // cast holds because the options describe a marker.
        markerOption.position(latLng);
        Marker addedMarker = (Marker) mBaiduMap.addOverlay(markerOption);
        markerList.add(addedMarker);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 快速移除页面上所有 point marker
     */
    private void clearPointAndMarker() {
        if (mBaiduMap != null) {
            // clear() removes every overlay on the map, so markers and the fence shape go in one
            // call.
            mBaiduMap.clear();
        }
        // The point list is emptied after the map, so the next tap starts a new shape from its
        // first point.
        pointList.clear();
    }

    /*
    获取当前的电子围栏信息
     */
    private void getCurrentGeoFence() {
        // Errors are only logged, with no message to the user, and the page stays empty in polygon
        // mode.
        ApiClient.geoFenceGetCurrent(new BaseObserver<ResponseBase<ResponseGeoFenceCurrent>>(GeoFenceSettingActivity.this) {
            @Override
            protected void onBaseError(Throwable e) {
                Log.e(TAG, "获取当前电子围栏失败", e);
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseGeoFenceCurrent> responseBase) {
                ResponseGeoFenceCurrent responseGeoFenceCurrent = responseBase.getData();

                // A missing id, a delete flag other than 0, or fewer than two points means there
                // is nothing to show, so the page keeps its empty default state.
                if (responseGeoFenceCurrent.getId() == null || responseGeoFenceCurrent.getDelFlag() != 0 || responseGeoFenceCurrent.getGeoFencePoints() == null || responseGeoFenceCurrent.getGeoFencePoints().size() < 2) {
                    return;
                }

                // Storing the real id lets the toggle and remove button send requests for this
                // fence.
                currentGeoFenceId = responseGeoFenceCurrent.getId();

                // When enableStatus is absent, the local status and the toggle keep their
                // defaults. Any value other than 0 turns the toggle on.
                if (responseGeoFenceCurrent.getEnableStatus() != null) {
                    // 更新启用状态
                    geoFenceEnableStatus = responseGeoFenceCurrent.getEnableStatus();
                    if (responseGeoFenceCurrent.getEnableStatus() == 0) {
                        mTbEnableStatus.setToggleOff();
                    } else {
                        mTbEnableStatus.setToggleOn();
                    }
                }

                // When the checked button actually changes, RadioGroup fires the type listener,
                // which sets geoFenceType and clears the map. That is why this runs before the
                // points below are added.
                if (responseGeoFenceCurrent.getGeoFencePoints().size() >= 3) {
                    mRbGeoFenceTypePolygon.setChecked(true);
                } else if (responseGeoFenceCurrent.getGeoFencePoints().size() == 2) {
                    mRbGeoFenceTypeCircle.setChecked(true);
                }

                // Markers and pointList are rebuilt in server order, which is also the order in
                // which the polygon is drawn.
                for (GeographicCoordinate item : responseGeoFenceCurrent.getGeoFencePoints()) {
                    LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                    addMarker(latLng);
                    pointList.add(latLng);
                }

                // 以上得到点列表，开始绘制
                if (responseGeoFenceCurrent.getGeoFencePoints().size() >= 3) {
                    // Uses the same count rule as above, so the drawn shape matches the radio
                    // button just checked.
                    drawPolygon();
                } else if (responseGeoFenceCurrent.getGeoFencePoints().size() == 2) {
                    drawCircle();
                }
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
