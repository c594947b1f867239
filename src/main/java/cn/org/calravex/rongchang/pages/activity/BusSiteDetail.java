/*
 * Shows one stop of a bus line on a Baidu map. onCreate reads a parcelled BusLineResult and a stop
 * index from the launching intent, shows that stop's title, and draws the whole line through an
 * overlay that also handles marker taps. The chosen stop is kept in a field so the nearby-search
 * and go-here buttons can send its location to other activities. The map view's resume, pause and
 * destroy calls follow the activity's own.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;

public class BusSiteDetail extends BaseActivity {
    @BindView(R.id.tv_site_name)
    TextView tvSiteName;
    @BindView(R.id.mapView)
    MapView mapView;
    private BaiduMap map;
    /**
     * Stop chosen in onCreate, read by onSearch and onToSite, which do nothing while it is null.
     */
    private RouteNode routeNode;


    /**
     * 重写onCreate完成数据等的初始化操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_site);
        ButterKnife.bind(this);
        // The caller supplies both extras: the line result and the stop's position in its station
        // list.
        BusLineResult busLineResult = getIntent().getParcelableExtra("busLineResult");
        int poi = getIntent().getIntExtra("poi",-1);
        map = mapView.getMap();
        /**
         * 按传入的站点序号取出公交线路上的站点
         */
        routeNode = busLineResult.getStations().get(poi);
        tvSiteName.setText(routeNode.getTitle());
        // The overlay draws on the same map, and because it is also the marker click listener,
        // taps on its markers reach onBusStationClick.
        BusLineOverlay overlay = new MyBuslineOverlay(map);
        overlay.setData(busLineResult);
        overlay.setPoi(poi);
        overlay.addToMap();
        overlay.zoomToSpan(routeNode.getLocation());

        /**
         * 地图上公交线路的点击事件
         */
        map.setOnMarkerClickListener(overlay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused and destroyed before the activity's own call, the reverse of
        // onResume's order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    /**
     * 查看附近搜索
     */
    @OnClick(R.id.dialog_search)
    void onSearch() {
        if (routeNode != null) {
            Intent intent = new Intent(this, MorePoiActivity.class);
            intent.putExtra("from", "Main");
            Bundle bundle = new Bundle();
            bundle.putParcelable("latlng", routeNode.getLocation());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 到这里去的点击事件
     */
    @OnClick(R.id.view_poi_end)
    void onToSite() {
        if (routeNode != null) {
            Intent intent = new Intent(this, RoutePlanDemo.class);
            // The stop is wrapped as a PoiInfo carrying only its location and title, passed as the
            // route's end point.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setLocation(routeNode.getLocation());
            poiInfo.setName(routeNode.getTitle());
            intent.putExtra("end_poi", poiInfo);
            startActivity(intent);
        }
    }

    class MyBuslineOverlay extends BusLineOverlay {

        public MyBuslineOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onBusStationClick(int i) {
            // Takes the overlay option at the tapped index as a marker and recentres the map on
            // it; returning true marks the tap as handled.
            MarkerOptions option = (MarkerOptions) getOverlayOptions().get(i);
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(option.getPosition()));
            return true;
        }
    }
}
