/*
 * Shows the details of one bus line passed in the intent: its name, the titles of the first and
 * last stations, the short-formatted first and last bus times, and a station list built by
 * BusLineDetailAdapter. An optional second result under "busLineResults", the other direction from
 * BusLines, lets the swap button toggle the screen between the two lines, with isReplace tracking
 * which one is on screen. Tapping a station opens BusSiteDetail with that line and the station's
 * index.
 */
package cn.org.calravex.rongchang.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.pages.adapter.BusLineDetailAdapter;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class BusLineDetail extends BaseActivity {
    private Context mContext;
    /**
     * Required extra: onCreate calls initData, which dereferences this straight away, so the
     * intent must carry "busLineResult".
     */
    private BusLineResult busLineResult;
    /**
     * Optional extra: BusLines only puts it when a second direction was found, so this may be
     * null.
     */
    private BusLineResult busLineResults;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.rv)
    RecyclerView rv;

    @OnClick(R.id.btn_view_back)
    void onBack() {
        finish();
    }


    /**
     * True while the second line (busLineResults) is on screen; false after onCreate, which shows
     * the first.
     */
    boolean isReplace=false;

    @OnClick(R.id.iv_replace)
    void onReplace() {
        // Without a second direction the swap button does nothing and isReplace stays false.
        if (busLineResults == null) {
            return;
        }
        // Starting from false, the first tap shows busLineResults and sets true; the next tap
        // shows busLineResult again and sets false.
        if(isReplace==true){
            initData();
            isReplace=false;
        }else {
            initData2();
            isReplace=true;

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        // Binding must come before any view is used, or the @BindView fields are still null.
        ButterKnife.bind(this);
        mContext = this;

        busLineResult = getIntent().getParcelableExtra("busLineResult");
        busLineResults = getIntent().getParcelableExtra("busLineResults");


        // The layout manager is set before initData installs the adapter.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        initData();
    }


    private void initData() {
        tv_title.setText(busLineResult.getBusLineName());
        List<BusLineResult.BusStation> busStationList = busLineResult.getStations();
        // Needs at least one station; with exactly one, start and end show the same title.
        RouteNode node = busStationList.get(0);
        tv_start.setText(node.getTitle());
        RouteNode node2 = busStationList.get(busStationList.size() - 1);
        tv_end.setText(node2.getTitle());


        Date startTime = busLineResult.getStartTime();
        DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT);
        // The locale's short time format leaves out seconds, e.g. "06:30" or "6:30 AM".
        tv_start_time.setText(fmt.format(startTime));

        Date endTime = busLineResult.getEndTime();
        tv_end_time.setText(fmt.format(endTime));

        // Each call builds a new adapter, so the list is replaced outright on every swap.
        rv.setAdapter(new BusLineDetailAdapter(mContext, busLineResult, new BusLineDetailAdapter.Listener() {
            @Override
            public void onPoiItemClick(BusLineResult busLineResult, int position) {
                Intent intent = new Intent(BusLineDetail.this, BusSiteDetail.class);
                intent.putExtra("busLineResult", busLineResult);
                intent.putExtra("poi", position);
                BusLineDetail.this.startActivity(intent);
            }
        }));
    }

    /**
     * Same steps as initData but on busLineResults; onReplace has already checked it is not null.
     */
    private void initData2() {
        tv_title.setText(busLineResults.getBusLineName());
        List<BusLineResult.BusStation> busStationList = busLineResults.getStations();
        RouteNode node = busStationList.get(0);
        tv_start.setText(node.getTitle());
        RouteNode node2 = busStationList.get(busStationList.size() - 1);
        tv_end.setText(node2.getTitle());


        Date startTime = busLineResults.getStartTime();
        DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT);
        tv_start_time.setText(fmt.format(startTime));

        Date endTime = busLineResults.getEndTime();
        tv_end_time.setText(fmt.format(endTime));

        rv.setAdapter(new BusLineDetailAdapter(mContext, busLineResults, new BusLineDetailAdapter.Listener() {
            @Override
            public void onPoiItemClick(BusLineResult busLineResult, int position) {
                Intent intent = new Intent(BusLineDetail.this, BusSiteDetail.class);
                intent.putExtra("busLineResult", busLineResult);
                intent.putExtra("poi", position);
                BusLineDetail.this.startActivity(intent);
            }
        }));
    }

}
