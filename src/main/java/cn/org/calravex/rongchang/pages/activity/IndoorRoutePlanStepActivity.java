/*
 * Shows a walking route inside a venue. It reads the route, floor and endpoints from the launching
 * Intent, then draws them on a Baidu map: the venue's indoor tile layer, start and end markers,
 * and one dashed line per route step. It also lists the spoken instructions in a RecyclerView and
 * reads them aloud through TtsManager. onCreate does all of this in a fixed order. The map drawing
 * runs only when a MapStatus extra is present, while the list and speech run only when the route
 * response has non-empty voice text. The play button and the speech listener share the isPlaying
 * flag.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.IndoorUtils;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.network.response.IndoorRoutePlanResponse;
import cn.org.calravex.rongchang.bean.IndoorInfo;
import cn.org.calravex.rongchang.bean.IndoorPoiInfo;
import cn.org.calravex.rongchang.bean.IndoorRoutePlanStep;
import cn.org.calravex.rongchang.pages.adapter.IndoorRoutePlanStepAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内路线规划
 */
public class IndoorRoutePlanStepActivity extends BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    //室内地图图层
    private TileOverlay signIdoorAndPoiTileOverlay;
    /**
     * Created on the first non-empty call to drawIndoorRoutePlan and reused after that; it holds
     * one Overlay per drawn step.
     */
    private List<Overlay> mIndoorRouteStepOverlayList;//室内路线规划多个线段集合
    /**
     * Both markers carry a Bundle with the POI info under "indoorPoiInfo" and the position under
     * "latlon", so code holding a Marker can read them back through getExtraInfo.
     */
    private Marker mMarkerIndoorPoiStart;//起点
    private Marker mMarkerIndoorPoiEnd;//终点

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_indoor)
    LinearLayout rv_indoor;
    @BindView(R.id.gpsnavi)
    ImageButton imgBtnGpsNavi;
    @BindView(R.id.btn_expand)
    ImageButton btn_expand;
    /**
     * Starts false; onSpeechStart sets it to true once playback really begins, onSpeechFinish sets
     * it back to false, and startNavi flips it on each tap.
     */
    boolean isPlaying = false;
    IndoorRoutePlanResponse mIndoorRoutePlanResponse;

    /**
     * Toggles the shared TtsManager between pause and resume and keeps isPlaying and the icon in
     * step. The icon shows the state just entered: playpasue2 after pausing, playing2 after
     * resuming.
     */
    @OnClick(R.id.gpsnavi)
    void startNavi(View view) {
        if (isPlaying) {
            TtsManager.getInstance().pause();
            isPlaying = false;
            imgBtnGpsNavi.setImageResource(R.mipmap.playpasue2);
        } else {
            TtsManager.getInstance().resume();
            isPlaying = true;
            imgBtnGpsNavi.setImageResource(R.mipmap.playing2);
        }

    }

    /**
     * True means the step panel rv_indoor is hidden. onGone sets it to true when it hides the
     * panel and to false when it shows it again.
     */
    boolean isOpen = false;

    /**
     * Each tap flips the panel. From the initial false state, the first tap sets rv_indoor to GONE
     * with the arrow_up icon, and the second restores VISIBLE with close_down.
     */
    @OnClick(R.id.btn_expand)
    void onGone() {
        if (isOpen) {
            rv_indoor.setVisibility(View.VISIBLE);
            isOpen = false;
            btn_expand.setImageResource(R.mipmap.close_down);
        } else {
            rv_indoor.setVisibility(View.GONE);
            isOpen = true;
            btn_expand.setImageResource(R.mipmap.arrow_up);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan_step);
        // Fills the @BindView fields and attaches the @OnClick handlers; tvTitle and recyclerView
        // are used further down in this method.
        ButterKnife.bind(this);
        initTitle();
        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        // The list and speech section below runs only when this is non-null.
        mIndoorRoutePlanResponse = (IndoorRoutePlanResponse) getIntent().getSerializableExtra("indoor_route_plan");

        // This extra decides whether any map drawing happens, and it also supplies the centre and
        // zoom used below.
        MapStatus mapStatus = getIntent().getParcelableExtra("bundle");
        String lcExtra = getIntent().getStringExtra("lc");
        if (mapStatus != null) {
            IndoorPoiInfo indoorPoiInfoStart = (IndoorPoiInfo) getIntent().getSerializableExtra("indoorPoiInfoStart");
            LatLng latlonStart = getIntent().getParcelableExtra("latlonStart");
            IndoorPoiInfo indoorPoiInfoEnd = (IndoorPoiInfo) getIntent().getSerializableExtra("indoorPoiInfoEnd");
            IndoorInfo indoorInfo = (IndoorInfo) getIntent().getSerializableExtra("indoorInfo");
            LatLng latlonEnd = getIntent().getParcelableExtra("latlonEnd");

            // Picks the floor for the tile layer. A passed start POI always wins with its
            // getSslc(). Otherwise the "lc" extra is used, falling back to "F1" when it is null or
            // empty. Example: no start POI and an empty lc gives "F1", while a start POI overrides
            // even a non-empty lc.
            String lc;
            if (indoorPoiInfoStart == null) {
                lc = lcExtra;
                if (TextUtils.isEmpty(lcExtra)) {
                    lc = "F1";
                }
            } else {
                lc = indoorPoiInfoStart.getSslc();
            }
            // Order is tile layer, then markers, then camera, then route lines. indoorInfo must be
            // non-null here because the loader logs indoorInfo.getName().
            loadSignIdoorAndTitleOverlay(lc, indoorInfo);
            addIndoorStartMarker(latlonStart, indoorPoiInfoStart);
            addIndoorEndMarker(latlonEnd, indoorPoiInfoEnd);
            // Only the target and zoom of the passed status are carried over; its other fields are
            // not copied into the new status.
            LatLng latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(mapStatus.zoom);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus((builder.build())));

            drawIndoorRoutePlan(mIndoorRoutePlanResponse.lst);
        }
        if (mIndoorRoutePlanResponse != null) {
            // The title, list and speech all depend on voice text. A null or empty voice leaves
            // the title and list unset and nothing is spoken.
            if (!TextUtils.isEmpty(mIndoorRoutePlanResponse.voice)) {
                tvTitle.setText(String.valueOf(mIndoorRoutePlanResponse.total) + "米");
                // Splitting on the Chinese full stop gives one list row per sentence. String.split
                // drops trailing empty strings, so "A。B。" yields two rows, not three.
                String[] list = mIndoorRoutePlanResponse.voice.split("。");
                IndoorRoutePlanStepAdapter equipmentAreaAdapter = new IndoorRoutePlanStepAdapter(this, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(equipmentAreaAdapter);
                // The listener is installed before speak so that this playback's start and finish
                // callbacks reach it.
                TtsManager.getInstance().setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
                    @Override
                    public void onSynthesizeStart(String s) {
                        Logger.d("onSynthesizeStart");
                    }

                    @Override
                    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
                        Logger.d("onSynthesizeDataArrived");
                    }

                    @Override
                    public void onSynthesizeFinish(String s) {
                        Logger.d("onSynthesizeFinish");
                    }

                    @Override
                    public void onSpeechStart(String s) {
                        Logger.d("播放开始：onSpeechStart");
                        isPlaying = true;
                    }

                    @Override
                    public void onSpeechProgressChanged(String s, int i) {
                        Logger.d("onSpeechProgressChanged");
                    }

                    @Override
                    public void onSpeechFinish(String s) {
                        Logger.d("onSpeechFinish");
                        // When a playback finishes, the whole voice text is handed to synthesize
                        // again and isPlaying is cleared.
                        TtsManager.getInstance().synthesize(mIndoorRoutePlanResponse.voice);
                        isPlaying = false;
                    }

                    @Override
                    public void onError(String s, SpeechError speechError) {
                        Log.e("test", "onError" + speechError.code);
                    }
                });
                TtsManager.getInstance().speak(mIndoorRoutePlanResponse.voice);//语音合成播放
            }

        }
    }

    /**
     * 加载单个场馆的室内图层
     */
    private void loadSignIdoorAndTitleOverlay(final String currFloor, final IndoorInfo indoorInfo) {
        // indoorInfo is dereferenced here, so a null value throws before any layer is added.
        Logger.d("加载单个场馆图层:" + indoorInfo.getName());
        // The provider builds each tile URL from the live map state plus the fixed floor and venue
        // through IndoorUtils. Tiles are requested only between display levels 17 and 21.
        UrlTileProvider urlTileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateSingleIndoorAndPoiUrl(mBaiduMap, currFloor, indoorInfo);
            }

            @Override
            public int getMaxDisLevel() {
                return 21;
            }

            @Override
            public int getMinDisLevel() {
                return 17;
            }
        };
        // The layer is limited to the rectangle spanned by the two corners below. The argument 20
        // << 20 evaluates to 20 × 1,048,576 = 20,971,520.
        TileOverlayOptions indoorTileOverlayOptions = new TileOverlayOptions();
        LatLng northeast = new LatLng(40.397550, 118.211228);
        LatLng southwest = new LatLng(38.500654, 116.353101);
        signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(indoorTileOverlayOptions.tileProvider(urlTileProvider)
                .setMaxTileTmp(20 << 20)
                .setPositionFromBounds(new LatLngBounds.Builder().include(northeast).include(southwest).build()));
    }

    /**
     * 添加室内起点
     *
     * @param latLng    位置
     * @param poiInfoIn 点的其他信息
     */
    private void addIndoorStartMarker(LatLng latLng, IndoorPoiInfo poiInfoIn) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false)
                .zIndex(90);
        // The cast holds because addOverlay returns a Marker for MarkerOptions. This start marker
        // cannot be dragged; the end marker added later can. Both use zIndex 90.
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", poiInfoIn);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
    }

    /**
     * 将点移动到地图中心
     */
    private void moveToMapCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus((MapStatusUpdateFactory.newMapStatus(builder.build())));
    }

    /**
     * 添加室内终点
     *
     * @param latLng    位置
     * @param poiInfoIn 点的其他信息
     */
    private void addIndoorEndMarker(LatLng latLng, IndoorPoiInfo poiInfoIn) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(true)
                .zIndex(90);
        // Same setup as the start marker except for the end icon and draggable(true).
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", poiInfoIn);
        bundle.putParcelable("latlon", latLng);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
    }

    /**
     * 绘制室内路线规划
     */
    private void drawIndoorRoutePlan(List<IndoorRoutePlanStep> mIndoorRoutePlanSteps) {
        // A null or empty step list draws nothing and leaves the overlay list as it was.
        if (mIndoorRoutePlanSteps != null && mIndoorRoutePlanSteps.size() > 0) {
            if (mIndoorRouteStepOverlayList == null) {
                mIndoorRouteStepOverlayList = new ArrayList<>();
            } else {
                mIndoorRouteStepOverlayList.clear();
            }
            for (int i = 0; i < mIndoorRoutePlanSteps.size(); i++) {
                IndoorRoutePlanStep step = mIndoorRoutePlanSteps.get(i);
                // Each step becomes its own two-point segment from (lat1, lon1) to (lat2, lon2). A
                // three-step route therefore adds three polylines, and consecutive steps join only
                // where their stored endpoints match.
                LatLng pointStart = new LatLng(step.getLat1(), step.getLon1());
                LatLng pointEnd = new LatLng(step.getLat2(), step.getLon2());
                List<LatLng> linePointList = new ArrayList<>();
                linePointList.add(pointStart);
                linePointList.add(pointEnd);
                //设置polyline属性
                OverlayOptions mOverlayOptions = new PolylineOptions()
                        .width(10)
                        .color(0xFF2C8BDF)
                        .points(linePointList)
                        .dottedLine(true);
                //在地图上绘制折线
                Overlay mPolyline = mBaiduMap.addOverlay(mOverlayOptions);
                mIndoorRouteStepOverlayList.add(mPolyline);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow installed by initTitle arrives as android.R.id.home and simply closes this
        // screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a toolbar in the layout the whole action bar setup is skipped. With one,
        // title_tx must also exist, because it is used without a null check.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView titleTv = findViewById(R.id.title_tx);
            titleTv.setText("步行路线");
            // Blanks the action bar's own title so only the custom title_tx text shows.
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech so reading does not continue after the screen is gone, including the
        // re-synthesis started by onSpeechFinish.
        TtsManager.getInstance().stop();

    }
}
