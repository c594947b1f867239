/*
 * Lists transit route options from a Baidu map search, one row per MassTransitRouteLine. Binding a
 * row formats its duration, walks every step to total the walking distance and stop count and to
 * find the first boarding station, and fills a flow layout with the first non-walking step of each
 * inner step list. Every row's flow layout reports its height into one adapter-wide maximum. A row
 * click hands the route, its position and that maximum to the listener.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.BaseUtil;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.example.library.AutoFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TransitAdapter extends RecyclerView.Adapter<TransitAdapter.ViewHolder> {

    Context mContext;
    List<MassTransitRouteLine> mPoiInfoList;
    Listener mListener;
    /**
     * Largest height any row's flow layout has reported; it starts at 0, is shared by all rows and
     * only grows, since nothing lowers or resets it.
     */
    int mMaxHeight = 0;

    public TransitAdapter(Context context, List<MassTransitRouteLine> poiInfoList, Listener listener) {
        mContext = context;
        mPoiInfoList = poiInfoList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transit_route_line, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MassTransitRouteLine massTransitRouteLine = mPoiInfoList.get(position);
        String duration;
        // Duration is in seconds. One hour or more shows hours and minutes, and anything shorter
        // shows minutes only. For example, 5400 s prints "01小时30分", 100000 s "27小时46分" and
        // 1500 s "25分钟".
        if (massTransitRouteLine.getDuration() >= 3600) {
            duration = String.format("%02d小时%02d分", massTransitRouteLine.getDuration() / 3600, massTransitRouteLine.getDuration() % 3600 / 60);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm分钟");
            // GMT+0 makes the Date built from the duration print as elapsed time rather than local
            // clock time.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            // Seconds become milliseconds for Date and leftover seconds are dropped: 59 s shows
            // "00分钟" and 1799 s shows "29分钟".
            duration = simpleDateFormat.format(new Date(massTransitRouteLine.getDuration() * 1000));
        }
        holder.tvDuration.setText(duration);
        int walkingDistance = 0;
        int stopNum = 0;
        String startInfo = "";
        List<List<MassTransitRouteLine.TransitStep>> transitStepListList = massTransitRouteLine.getNewSteps();

        // Walking steps add their distance and steps with bus info add their stop count; the first
        // such bus step fixes the boarding text. For walk 300 m, bus 5 stops from A, walk 200 m,
        // bus 3 stops from B, the row shows 500 m, 8 stops and "A上车".
        for (List<MassTransitRouteLine.TransitStep> steps : transitStepListList) {
            for (MassTransitRouteLine.TransitStep step : steps) {
                if (step.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                    walkingDistance += step.getDistance();
                } else if (step.getBusInfo() != null) {
                    stopNum += step.getBusInfo().getStopNum();
                    if (TextUtils.isEmpty(startInfo)) {
                        startInfo = step.getBusInfo().getDepartureStation() + "上车";
                    }
                }

            }
        }
        holder.tvWalkingDistance.setText(BaseUtil.m2km(walkingDistance));
        // A new step adapter is built on each bind, so a recycled row shows only the steps of its
        // current route.
        TransitStepAdapter transitStepAdapter = new TransitStepAdapter(mContext, getStepList(transitStepListList));
        holder.autoFlowLayout.setAdapter(transitStepAdapter);
        holder.autoFlowLayout.setOnHeightListener(new AutoFlowLayout.OnHeightListener() {
            @Override
            public void onLongItemClick(int height) {
                if (mMaxHeight < height) {
                    mMaxHeight = height;
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the largest height seen so far from any row, together with the
                    // position captured at this bind.
                    mListener.onPoiItemClick(massTransitRouteLine, position, mMaxHeight);
                }
            }
        });
        // With no bus step the text starts "0站·", then the price, then "元·" and empty boarding
        // text.
        StringBuffer sb = new StringBuffer();
        sb.append(stopNum).append("站·").append(massTransitRouteLine.getPrice()).append("元·").append(startInfo);
        holder.tvContent.setText(sb.toString());
    }

    @Override
    public int getItemCount() {
        return mPoiInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvDuration;
        public TextView tvWalkingDistance;
        public AutoFlowLayout autoFlowLayout;
        public TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvDuration = (TextView) view.findViewById(R.id.tv_duration);
            tvWalkingDistance = (TextView) view.findViewById(R.id.tv_walking_distance);
            autoFlowLayout = (AutoFlowLayout) view.findViewById(R.id.afl_step);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Row-click callback; maxHeight is the adapter-wide mMaxHeight at click time.
     */
    public interface Listener {
        void onPoiItemClick(MassTransitRouteLine poiInfo, int position, int maxHeight);
    }

    /**
     * Keeps the first step of each inner list unless it is a walk, so four inner lists whose first
     * steps are walk, bus, walk, subway yield the bus and subway steps. Every inner list needs at
     * least one step, since get(0) is read without a check.
     */
    private List<MassTransitRouteLine.TransitStep> getStepList(List<List<MassTransitRouteLine.TransitStep>> transitStepListList) {
        List<MassTransitRouteLine.TransitStep> stepList = new ArrayList<>();
        for (List<MassTransitRouteLine.TransitStep> steps : transitStepListList) {
            if (steps.get(0).getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK)
                continue;
            stepList.add(steps.get(0));
        }
        return stepList;
    }
}
