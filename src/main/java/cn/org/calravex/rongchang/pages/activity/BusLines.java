/*
 * Finds and shows the bus lines for the POI passed in the intent, in two chained asynchronous
 * searches. onCreate starts a city POI search on the POI's name with any parenthesised suffix cut
 * off; its listener collects up to two matching uids into busLineIDList, with the POI's own uid
 * first when present, and searches the line for uid 0. When that line result matches the POI's
 * uid, the bus-line listener builds the list adapter, draws the route overlay and only then
 * searches uid 1, whose result is appended to the same adapter. Tapping a list item opens
 * BusLineDetail with one or both directions, and onDestroy releases both searches and the map
 * view.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.pages.adapter.BusLinesAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusLines extends BaseActivity {

    private Context mContext;
    private PoiInfo poiInfo;
    private BusLineSearch busLineSearch;
    private PoiSearch mPoiSearch;
    /**
     * Holds at most two uids; after ordering, index 0 is the POI's own line whenever it was found.
     */
    private List<String> busLineIDList = new ArrayList<>();
    /**
     * Stays null until the result for the POI's own uid arrives.
     */
    private BusLinesAdapter busLinesAdapter;
    private BaiduMap map;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mapView)
    MapView mapView;


    @OnClick(R.id.btn_view_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_lines);
        ButterKnife.bind(this);
        mContext = this;
        poiInfo = getIntent().getParcelableExtra("poiInfo");
        // The intent must carry "poiInfo"; its name, city and uid drive both searches.
        tv_title.setText(poiInfo.getName());

        map = mapView.getMap();

        rv.setLayoutManager(new LinearLayoutManager(mContext));

        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(new OnGetBusLineSearchResultListener() {
            @Override
            public void onGetBusLineResult(BusLineResult busLineResult) {
                // A null or failed result is dropped, so the list and overlay are left unchanged.
                if (busLineResult == null
                        || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }

                // Only the result whose uid equals the POI's uid creates the adapter and overlay;
                // any other result falls to the append branch below.
                if (busLineResult.getUid().equals(poiInfo.uid)) {
                    List<BusLineResult> list = new ArrayList<>();
                    list.add(busLineResult);
                    busLinesAdapter = new BusLinesAdapter(mContext, list, new BusLinesAdapter.Listener() {
                        @Override
                        public void onPoiItemClick(BusLineResult busLineResult, BusLineResult busLineResult2) {

                            Intent intent = new Intent(BusLines.this, BusLineDetail.class);
                            intent.putExtra("busLineResult", busLineResult);

                            // The second extra is attached only when the adapter supplies a second
                            // direction, so BusLineDetail must handle it being absent.
                            if (busLineResult2 != null) {
                                intent.putExtra("busLineResults", busLineResult2);
                            }

                            BusLines.this.startActivity(intent);
                        }
                    });
                    rv.setAdapter(busLinesAdapter);

                    MyBuslineOverlay mBusLineOverlay = new MyBuslineOverlay(map);
                    mBusLineOverlay.setData(busLineResult);
                    mBusLineOverlay.addToMap();
                    mBusLineOverlay.zoomToSpan();
                    // The overlay receives marker clicks, which reach onBusStationClick below.
                    map.setOnMarkerClickListener(mBusLineOverlay);
                    // 再查询另一方向的线路
                    if (busLineIDList.size() > 1) {
                        // uid 1 is searched only after uid 0's result is handled, so the two
                        // results arrive in order and the second finds the adapter ready.
                        busLineSearch.searchBusLine((new BusLineSearchOption()).city(poiInfo.getCity()).uid(busLineIDList.get(1)));
                    }

                } else if (busLinesAdapter != null) {
                    // uid 1 is only searched from the branch above; a result that arrives
                    // before the adapter exists is skipped.
                    busLinesAdapter.addItem(busLineResult);
                }
            }
        });

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(poiInfo.getCity());
        // indexOf returns -1 when there is no "(", in which case the whole name is kept.
        String name = "";
        if (poiInfo.getName().indexOf("(") == -1) {
            name = poiInfo.getName();
        } else {
            name = poiInfo.getName().substring(0, poiInfo.getName().indexOf("("));
        }
        Log.e("test", name);
        option.keyword(name);
        // Scope 2 asks for detailed results, which the listener reads through getPoiDetailInfo().
        option.scope(2);
        mPoiSearch.searchInCity(option);
    }


    @Override
    protected void onDestroy() {
        // Both search objects and the map view are released here, before the superclass call.
        mPoiSearch.destroy();
        busLineSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }


    OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(final PoiResult result) {
            // A null POI list leaves busLineIDList empty and starts no line search.
            if (result.getAllPoi() != null) {
                for (PoiInfo info : result.getAllPoi()) {
                    // 跳过名称不同的公交线路
                    if (info.getPoiDetailInfo().getTag().equals("公交线路")
                            && poiInfo.getName().indexOf("(") != -1
                            && !poiInfo.getName().substring(0, poiInfo.getName().indexOf("(")).equals
                            (info.getName().indexOf("(") == -1 ? info.getName()
                            : info.getName().substring(0, info.getName().indexOf("(")))) {
                        continue;
                    }
                    // The check runs before adding, so the list never grows past two even with
                    // more matches.
                    if (busLineIDList.size() == 2) {
                        break;
                    }
                    busLineIDList.add(info.uid);
                }
                // With two uids, the pair is swapped whenever the first is not the POI's uid; with
                // one uid the order is left as is.
                if (busLineIDList.size() == 2 && !busLineIDList.get(0).equals(poiInfo.uid)) {
                    Collections.reverse(busLineIDList);
                }
                for (String s : busLineIDList) {
                    Log.e("test", s);
                }

                if (!busLineIDList.isEmpty()) {
                    busLineSearch.searchBusLine(new BusLineSearchOption().city(poiInfo.getCity()).uid
                            (busLineIDList.get(0)));
                }
            }
        }

        // These callbacks are required by the listener interface; this screen makes no indoor or
        // detail searches.
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {

        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        }


    };


    class MyBuslineOverlay extends BusLineOverlay {

        public MyBuslineOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onBusStationClick(int index) {
            // The station index is used directly as a position in the overlay's option list, and
            // the entry is cast to MarkerOptions to read its position.
            MarkerOptions mMarkerOption = (MarkerOptions) getOverlayOptions().get(index);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(mMarkerOption.getPosition());
            // Pans to the station without changing the zoom; returning true marks the click as
            // handled.
            map.animateMapStatus(u);

            return true;
        }


    }
}
