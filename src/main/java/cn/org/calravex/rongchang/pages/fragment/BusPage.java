/*
 * Builds one page that summarises a single mass-transit route. initView inflates the layout and
 * caches its views in the public fields, and initData then fills those views from a route line, so
 * initView must run first. The page shows the total duration, the summed walking distance, a flow
 * of the non-walking legs, and one line with the stop count, the price and the first boarding
 * station.
 */
package cn.org.calravex.rongchang.pages.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.pages.adapter.TransitStepAdapter;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.example.library.AutoFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BusPage {

    private final Context mContext;
    private View inflate;
    public TextView tvDuration;
    public TextView tvWalkingDistance;
    public AutoFlowLayout autoFlowLayout;
    public TextView tvContent;

    public BusPage(Context context) {
        mContext = context;
    }

    /**
     * The layout is inflated without a parent, so the caller must attach the returned view; the
     * pager adapter in TestFragment adds it to its container.
     */
    public View initView() {
        //加载视图
        inflate = LayoutInflater.from(mContext).inflate(R.layout.bus_pager, null);
        tvDuration = inflate.findViewById(R.id.tv_duration);
        tvWalkingDistance = inflate.findViewById(R.id.tv_walking_distance);
        autoFlowLayout = inflate.findViewById(R.id.afl_step);
        tvContent = inflate.findViewById(R.id.tv_content);
        return inflate;
    }

    /**
     * 获取公共交通信息，忽略步行段
     */
    public void initData(MassTransitRouteLine massTransitRouteLine) {
        SimpleDateFormat simpleDateFormat;
        // Durations are in seconds and are formatted as an instant after the epoch. For example,
        // 5400 s gives "01小时30分" and 1500 s gives "25分钟".
        if (massTransitRouteLine.getDuration() >= 60 * 60) {
            simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm分钟");
        }
        // The formatter uses GMT+0 so that the epoch-based Date prints the elapsed time with no
        // local offset added.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String format = simpleDateFormat.format(new Date(massTransitRouteLine.getDuration() * 1000));
        tvDuration.setText(format);
        List<List<MassTransitRouteLine.TransitStep>> newSteps = massTransitRouteLine.getNewSteps();

        int walkingDistance = 0;
        String startFrom = "";
        int stopNum = 0;
        // Walking steps add to the distance. Other steps that have bus info add their stop counts.
        // Only the first such step sets the boarding text, because startFrom stops being empty
        // once it is set.
        for (List<MassTransitRouteLine.TransitStep> line :
                newSteps) {
            for (MassTransitRouteLine.TransitStep step :
                    line) {
                if (step.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                    walkingDistance += step.getDistance();
                } else {
                    if (step.getBusInfo() != null) {
                        stopNum += step.getBusInfo().getStopNum();
                        if (TextUtils.isEmpty(startFrom)) {
                            startFrom = step.getBusInfo().getDepartureStation() + "上车";
                        }
                    }
                }
            }
        }
        tvWalkingDistance.setText(BaseUtil.m2km(walkingDistance));
        // The flow layout gets only the first step of each non-walking leg, as chosen by
        // getStepList.
        TransitStepAdapter transitStepAdapter = new TransitStepAdapter(mContext, getStepList(newSteps));
        autoFlowLayout.setAdapter(transitStepAdapter);
        StringBuffer buffer = new StringBuffer();
        // With 12 stops, a price of 2 and a boarding station S, this produces "12站·2.0元·S上车" or a
        // similar string, depending on the type getPrice returns.
        buffer.append(stopNum).append("站·").append(massTransitRouteLine.getPrice()).append("元·").append(startFrom);
        tvContent.setText(buffer.toString());
    }

    /**
     * Each inner list is one leg, and its first step decides the leg's type. Legs whose first step
     * is walking are skipped. Every inner list must be non-empty, because get(0) throws on an
     * empty list.
     */
    private List<MassTransitRouteLine.TransitStep> getStepList(List<List<MassTransitRouteLine.TransitStep>> transitSteps) {
        List<MassTransitRouteLine.TransitStep> list = new ArrayList<>();
        for (List<MassTransitRouteLine.TransitStep> line :
                transitSteps) {
            if (line.get(0).getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                continue;
            }
            list.add(line.get(0));
        }
        return list;
    }
}
