/*
 * Shows a transit route on a map with a draggable bottom sheet that holds route details. onCreate
 * reads up to twenty routes from the extras "routeResult0", "routeResult1" and so on, plus the
 * selected index, start and end names, both coordinates and a height, and gives them to
 * TestFragment placed in fl_content. The sheet starts collapsed. selectBusLine draws a route by
 * index, and addRecyclerViewToControl registers a list with the sheet manager, which exists only
 * after onCreate has run initBotomSheet.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehaviorRecyclerManager;
import cn.org.calravex.rongchang.base.widget.control.BottomSheetBehavior_v27;
import cn.org.calravex.rongchang.pages.fragment.TestFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.MassTransitRouteOverlay;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class BusNavigation extends BaseActivity {

    private BaiduMap map;
    private MyMassTransitRouteOverlay overlay;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Filled from the numbered extras; selectBusLine indexes into this list.
     */
    private List<MassTransitRouteLine> routeLines = new ArrayList<>();
    /**
     * Selected route index from the "poi" extra, -1 when the extra is absent; it is passed only to
     * TestFragment.
     */
    private int poi = -1;
    private String startStr;
    private String endStr;
    private LatLng mEndLatLng;
    private LatLng mStartLatLng;
    /**
     * From the "height" extra, defaulting to 1; it is passed only to TestFragment.
     */
    private int height;


    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.iv_back)
    View back;


    @OnClick(R.id.iv_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_navigation);
        ButterKnife.bind(this);
        // Reading stops at the first missing key: with routeResult0 through routeResult2 present
        // the list holds three routes, and keys past routeResult19 are never read. The intent must
        // carry extras, since getExtras() is dereferenced.
        for (int i = 0; i < 20; i++) {
            MassTransitRouteLine routeResult = getIntent().getExtras().getParcelable("routeResult" + i);
            if (routeResult == null) {
                break;
            }
            routeLines.add(routeResult);
        }
        poi = getIntent().getIntExtra("poi", -1);
        startStr= getIntent().getStringExtra("start");
        endStr = getIntent().getStringExtra("end");
        mEndLatLng = getIntent().getParcelableExtra("mEndLatLng");
        mStartLatLng = getIntent().getParcelableExtra("mStartLatLng");
        height = getIntent().getIntExtra("height",1);
        map = mapView.getMap();
        overlay = new MyMassTransitRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is placed in fl_content, the same view that initBotomSheet turns into the
        // bottom sheet.
        mFragmentTransaction.replace(R.id.fl_content, TestFragment.newInstance(routeLines, poi,startStr,endStr,height));
        mFragmentTransaction.commit();
        // Must run before the state check below, which reads bottomSheetBehavior.
        initBotomSheet();
        // 4: 折叠状态
        if (bottomSheetBehavior.getState() != 4) {
            bottomSheetBehavior.setState(4);
        }


    }


    //选择路线，绘图
    public void selectBusLine(int position) {
        // position must lie in 0..routeLines.size()-1; the same overlay instance takes the data on
        // every call.
        MassTransitRouteLine massTransitRouteLine = routeLines.get(position);
        overlay.setData(massTransitRouteLine);
        overlay.addToMap();
        overlay.setStartLat(mStartLatLng);
        overlay.setEndLat(mEndLatLng);
        overlay.zoomToSpanZ();

    }


    /**
     * Changes only the start and terminal marker icons and keeps the rest of the overlay's
     * drawing.
     */
    private class MyMassTransitRouteOverlay extends MassTransitRouteOverlay {

        public MyMassTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }


    }

    private BottomSheetBehavior_v27<View> bottomSheetBehavior;
    private View mBottomSheetView;
    private CoordinatorLayout mRootViewBottom;
    private BottomSheetBehaviorRecyclerManager mBottomSheetManager;

    private void initBotomSheet() {
        mBottomSheetView = findViewById(R.id.fl_content);//获取列表所在布局
        bottomSheetBehavior = BottomSheetBehavior_v27.from(mBottomSheetView);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior_v27.BottomSheetCallback() {
            // The callback only logs state changes, and onSlide is empty.
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 3: 展开, 4: 折叠
                if (newState == 3) {
                    Log.e("test", newState + "");
                } else if (newState == 4) {
                    Log.e("test", newState + "");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        mRootViewBottom = (CoordinatorLayout) findViewById(R.id.root_view_bottom);//获取整个布局

        // The manager holds the root layout, the behavior and the sheet view;
        // addRecyclerViewToControl depends on it.
        mBottomSheetManager = new BottomSheetBehaviorRecyclerManager(mRootViewBottom, bottomSheetBehavior, mBottomSheetView);
    }

    //调用bottomsheet的方法
    public void addRecyclerViewToControl(RecyclerView recyclerView) {
        // Each call adds one list and then calls create() again.
        mBottomSheetManager.addControl(recyclerView);//将其中的list设置可滑动
        mBottomSheetManager.create();
    }


}
