/*
 * Shows a pager of candidate transit routes, with one BusPage per route and a circle indicator.
 * Below it, a RecyclerView lists the legs of the selected route. newInstance stores each route
 * under the keys "param99", "param100" and so on, and onCreate reads them back. onCreateView casts
 * the host activity to BusNavigation and registers the RecyclerView with it. initView then links
 * page selection to BusNavigation.selectBusLine and to selectIndex, which rebuilds the leg list
 * adapter.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.pages.activity.BusNavigation;
import cn.org.calravex.rongchang.pages.adapter.TestAdapter;

import com.baidu.mapapi.search.core.BusInfo;
import com.baidu.mapapi.search.core.TransitBaseInfo;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.relex.circleindicator.CircleIndicator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TestFragment extends Fragment {
    private static final String ARG_PARAM99 = "param99";
    /**
     * Route keys start at 99 and count upward, so they never collide with the keys for 95 to 98.
     */
    private static final String ARG_PARAM98 = "param98";
    private static final String ARG_PARAM97 = "param97";
    private static final String ARG_PARAM96 = "param96";
    private static final String ARG_PARAM95 = "param95";

    /**
     * onCreate fills this list from the arguments, and both the pager adapter and selectIndex
     * index into it by page position.
     */
    private List<MassTransitRouteLine> routeLines = new ArrayList<>();

    private BusNavigation busNavigation;
    private int mPoi;
    private RecyclerView rv;
    private LinearLayout ll_bus_line;
    private String startStr;
    private String endStr;
    /**
     * This value is added to 60 dp of indicator space to size the pager.
     */
    private int height;

    public TestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TestFragment.
     */
    public static TestFragment newInstance(List<MassTransitRouteLine> list, int selectPoi, String start, String end,
                                           int height) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        // Route i is stored under "param" + (i + 99). For example, three routes go under param99,
        // param100 and param101.
        for (int i = 0; i < list.size(); i++) {
            args.putParcelable("param" + (i + 99), list.get(i));
        }

        args.putInt(ARG_PARAM98, selectPoi);
        args.putString(ARG_PARAM97, start);
        args.putString(ARG_PARAM96, end);
        args.putInt(ARG_PARAM95, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading stops at the first missing key or after 20 routes, so any routes beyond the
            // twentieth are ignored.
            for (int i = 0; i < 20; i++) {
                MassTransitRouteLine lineBundle = getArguments().getParcelable("param" +
                        (i + 99));

                if (lineBundle == null) break;
                routeLines.add(lineBundle);
            }
            mPoi = getArguments().getInt(ARG_PARAM98);
            startStr = getArguments().getString(ARG_PARAM97);
            endStr = getArguments().getString(ARG_PARAM96);
            height = getArguments().getInt(ARG_PARAM95);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_test, container, false);

        // The host activity must be a BusNavigation, or the cast throws. rv must be set before
        // initView, which gives it its layout manager.
        busNavigation = (BusNavigation) getActivity();
        rv = inflate.findViewById(R.id.rv);
        busNavigation.addRecyclerViewToControl(rv);
        initView(inflate);
        return inflate;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, at density 2.75, 150
     * dp gives 412.5 + 0.5, which truncates to 413.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initView(View inflate) {

        ViewPager viewPager = inflate.findViewById(R.id.vp_2);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        //Indicator高度60
        int w = height + dip2px(busNavigation, 60);
        if (w < dip2px(busNavigation, 150)) {
            w = dip2px(busNavigation, 150);
        }
        layoutParams.height = w;
        viewPager.setLayoutParams(layoutParams);
        ll_bus_line = inflate.findViewById(R.id.ll_bus_line);
        rv.setLayoutManager(new LinearLayoutManager(busNavigation));
        MyPagerAdapter pageAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pageAdapter);
        CircleIndicator viewById = inflate.findViewById(R.id.ci);
        viewById.setViewPager(viewPager);
        // ViewPager starts at item 0, and setCurrentItem(0) does not fire onPageSelected, so page
        // 0 is filled here directly.
        if (mPoi == 0) {
            selectIndex(0);
        }
        // The indicator observes the adapter so that its dots follow changes in the page count.
        pageAdapter.registerDataSetObserver(viewById.getDataSetObserver());
        // The listener is registered before setCurrentItem, so a non-zero starting position goes
        // through onPageSelected and fills the leg list.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                Log.e("test", "onPageSelected:" + i);
                busNavigation.selectBusLine(i);
                selectIndex(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        busNavigation.selectBusLine(mPoi);
        viewPager.setCurrentItem(mPoi);
    }

    private void selectIndex(int i) {
        // The first step of each leg decides its type. Bus legs are kept, and a walking leg is
        // kept only when it is the first leg. Later walking legs and other vehicle types are
        // dropped. Empty legs would throw on get(0).
        List<List<MassTransitRouteLine.TransitStep>> newSteps = routeLines.get(i).getNewSteps();
        List<List<MassTransitRouteLine.TransitStep>> lists = new ArrayList<>();
        for (int z = 0; z < newSteps.size(); z++) {
            MassTransitRouteLine.TransitStep transitStep = newSteps.get(z).get(0);

            switch (transitStep.getVehileType()) {
                case ESTEP_WALK:
                    if (z == 0) {
                        lists.add(newSteps.get(z));
                    }
                    break;
                case ESTEP_BUS:
                    lists.add(newSteps.get(z));
                    break;
            }
        }
        rv.setAdapter(new TestAdapter(busNavigation, lists,
                startStr, endStr));
    }

    /**
     * Builds a bus leg row from one step. Bus type 1 switches the icon and background. For the
     * time text, 8 stops and 900 s give "8站(15分钟)", while 8 stops and 45 s give just "8站".
     */
    private View getBus(MassTransitRouteLine.TransitStep line, int index,
                        List<List<MassTransitRouteLine.TransitStep>> newSteps) {
        SimpleDateFormat simpleDateFormat;
        if (line.getDuration() >= 60 * 60) {
            simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm分钟");
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        View viewBus = View.inflate(busNavigation, R.layout.item_line_bus,
                null);
        TextView tv_start = viewBus.findViewById(R.id.tv_start);
        TextView tv_center = viewBus.findViewById(R.id.tv_center);
        ImageView iv_bus = viewBus.findViewById(R.id.iv_bus);
        ImageView iv_bus_bg = viewBus.findViewById(R.id.iv_bus_bg);
        TextView tv_time = viewBus.findViewById(R.id.tv_time);
        TextView tv_end = viewBus.findViewById(R.id.tv_end);
        // Both variables hold the same BusInfo, read through two types.
        BusInfo busInfo = line.getBusInfo();
        TransitBaseInfo transitBaseInfo = line.getBusInfo();


        if (busInfo.getType() == 1) {
            iv_bus.setImageResource(R.mipmap.ic_estbus);
            iv_bus_bg.setImageResource(R.drawable.bus_zi);
        }
        Log.e("test", busInfo.getType() + "类型");
        tv_start.setText(transitBaseInfo.getDepartureStation());
        tv_center.setText(line.getInstructions());
        tv_time.setText(busInfo.getStopNum() + "站" + (line.getDuration() > 60 ?
                "(" + simpleDateFormat.format(new Date(line.getDuration() * 1000)) +
                        ")" : ""));
        tv_end.setText(transitBaseInfo.getArriveStation());
        return viewBus;
    }

    /**
     * Builds a walking leg row. The start label is filled only when index is 0, and the end label
     * only when index is the last leg of newSteps. The duration is appended only when it exceeds
     * 60 s.
     */
    public View getWalk(MassTransitRouteLine.TransitStep line, int index,
                        List<List<MassTransitRouteLine.TransitStep>> newSteps) {
        SimpleDateFormat simpleDateFormat;
        if (line.getDuration() >= 60 * 60) {
            simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm分钟");
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        View viewWalkWalk = View.inflate(busNavigation, R.layout.item_line_walk, null);
        TextView tv_start = viewWalkWalk.findViewById(R.id.tv_start);
        TextView tv_center = viewWalkWalk.findViewById(R.id.tv_center);
        TextView tv_end = viewWalkWalk.findViewById(R.id.tv_end);
        if (index == 0) {
            tv_start.setText("起点(" + startStr + ")");
        }
        tv_center.setText(line.getInstructions() + (line.getDuration() > 60 ?
                "(" + simpleDateFormat.format(new Date(line.getDuration() * 1000)) +
                        ")" : ""));
        if (index == newSteps.size() - 1) {
            tv_end.setText("终点(" + endStr + ")");
        }
        return viewWalkWalk;
    }


    /**
     * Creates one page per route. Each instantiateItem call builds a fresh BusPage without caching
     * it, and returns the view itself as the page key, which isViewFromObject compares and
     * destroyItem removes.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return routeLines.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object
                object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int i) {

            BusPage busPage = new BusPage(getActivity());
            View view = busPage.initView();
            MassTransitRouteLine massTransitRouteLine = routeLines.get(i);
            busPage.initData(massTransitRouteLine);
            container.addView(view);
            return view;
        }

    }

}
