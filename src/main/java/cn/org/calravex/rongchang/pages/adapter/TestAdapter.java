/*
 * Shows a transit route as a RecyclerView list, one row per outer list entry, built from the first
 * TransitStep of that entry. getItemViewType sorts rows into bus rows (type 0) and walk rows (type
 * 1), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in stations,
 * instructions and durations. Bus rows also get a line name badge whose color comes from
 * getLineColor. On walk rows, the caller-supplied start and end labels appear only on the first
 * and last positions.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.search.core.BusInfo;
import com.baidu.mapapi.search.core.TransitBaseInfo;
import com.baidu.mapapi.search.route.MassTransitRouteLine.TransitStep;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TestAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Each outer entry is one row and only index 0 of its inner list is read, so an empty inner
     * list throws as soon as the row is typed or bound.
     */
    List<List<TransitStep>> mMassTransitRouteLine;
    /**
     * Shown as "起点(...)" on a walk row at position 0; endStr is shown as "终点(...)" on a walk row
     * at the last position.
     */
    String startStr;
    String endStr;

    public TestAdapter(Context context,
                       List<List<TransitStep>> transitSteps,
                       String startStr,
                       String endStr) {
        mContext = context;
        mMassTransitRouteLine = transitSteps;
        this.startStr = startStr;
        this.endStr = endStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1 gets the walk layout; any other value, including the 0 returned for bus steps,
        // gets the bus layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_line_walk, parent, false);
            RecyclerView.ViewHolder viewHolder = new WalkViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_line_bus, parent, false);
            RecyclerView.ViewHolder viewHolder = new BusViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusViewHolder) {
            BusViewHolder busHolder = (BusViewHolder) holder;
            TransitStep step = mMassTransitRouteLine.get(position).get(0);
            SimpleDateFormat sdf;
            // Durations are in seconds and are formatted as a Date in GMT+0, so the clock fields
            // read as elapsed time, e.g. 4500 s gives "01小时15分" and 900 s gives "15分钟".
            if (step.getDuration() >= 3600) {
                sdf = new SimpleDateFormat("HH小时mm分");
            } else {
                sdf = new SimpleDateFormat("mm分钟");
            }
            // Without the fixed zone, the device offset would shift the hour field of the elapsed
            // time.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));

            BusInfo busInfo = step.getBusInfo();
            // Same object as busInfo under its base type, so both null checks below agree.
            TransitBaseInfo transitBaseInfo = step.getBusInfo();
            // Setting the resource on every bind gives a recycled holder a fresh background before
            // it is recolored.
            busHolder.iv_bus_bg.setBackgroundResource(R.drawable.bus_lan);
            if (busInfo != null) {
                // For type 1 the name is stripped of "地铁" and "号线" and parsed, e.g. "地铁3号线" gives
                // 3 and the line3 color. Any name that doesn't parse leaves lineNum at -1, which
                // gives the fixed blue.
                if (busInfo.getType() == 1){
                    busHolder.iv_bus.setImageResource(R.mipmap.ic_estbus);
                    String busLineName=step.getBusInfo().getName();
                    int lineNum = -1;
                    try {
                        lineNum = Integer.parseInt(busLineName.replace("地铁", "")
                                .replace("号线", ""));
                        Log.e("test", lineNum + "号线");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int color = getLineColor(lineNum);
                    busHolder.bus_line_name.setText(busLineName);
                    // The casts need both backgrounds to be GradientDrawables. mutate() stops the
                    // setColor calls from spreading to other views that share the same drawable
                    // state.
                    GradientDrawable imgGd = (GradientDrawable) busHolder.iv_bus_bg.getBackground().mutate();
                    GradientDrawable textGd = (GradientDrawable) busHolder.bus_line_name.getBackground().mutate();
                    imgGd.setColor(color);
                    textGd.setColor(color);
                }else {
                    busHolder.bus_line_name.setText(step.getBusInfo().getName());
                    // Every line type other than 1 gets the -1 color.
                    int color = getLineColor(-1);
                    GradientDrawable imgGd = (GradientDrawable) busHolder.iv_bus_bg.getBackground();
                    GradientDrawable textGd = (GradientDrawable) busHolder.bus_line_name.getBackground();
                    imgGd.setColor(color);
                    textGd.setColor(color);
                }
                // The duration is added only when it exceeds 60 seconds, e.g. 5 stops and 900 s
                // give "5站(15分钟)", while 5 stops and 50 s give "5站".
                busHolder.time.setText(busInfo.getStopNum() + "站" +
                        (step.getDuration() > 60 ?
                                ("(" + sdf.format(new Date(step.getDuration() * 1000)) + ")")
                                : ""));

            }

            // Station names and instructions are only set when bus info exists; otherwise a
            // recycled holder keeps its previous text.
            if (transitBaseInfo!=null){
                busHolder.start.setText(transitBaseInfo.getDepartureStation());
                busHolder.center.setText(step.getInstructions());
                busHolder.end.setText(transitBaseInfo.getArriveStation());
            }
            
        } else if (holder instanceof WalkViewHolder) {
            WalkViewHolder walkViewHolder = (WalkViewHolder) holder;
            TransitStep step = mMassTransitRouteLine.get(position).get(0);
            SimpleDateFormat sdf;
            if (step.getDuration() >= 3600) {
                sdf = new SimpleDateFormat("HH小时mm分");
            } else {
                sdf = new SimpleDateFormat("mm分钟");
            }
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));

            // Cleared on other positions because holders are reused and could otherwise show a
            // stale start label.
            if (position == 0) {
                walkViewHolder.start.setText("起点(" + startStr + ")");
            } else {
                walkViewHolder.start.setText("");
            }
            // Same rule as bus rows: the parenthesised duration is added only for steps longer
            // than 60 seconds.
            walkViewHolder.center.setText(step.getInstructions() + (step.getDuration() > 60 ? ("(" + sdf.format(new Date(step.getDuration() * 1000)) + ")") : ""));
            // Checked apart from position 0, so a one-row list shows both the start and end labels
            // on the same walk row.
            if (position == mMassTransitRouteLine.size() - 1) {
                walkViewHolder.end.setText("终点(" + endStr + ")");
            } else {
                walkViewHolder.end.setText("");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned 0 and 1 must stay in line with the viewType check in onCreateViewHolder.
        if (mMassTransitRouteLine.get(position).get(0).getVehileType() == TransitStep.StepVehicleInfoType.ESTEP_BUS) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of outer entries, not the total number of steps.
        int size = mMassTransitRouteLine.size();
        Log.e("test", size + "size");
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the three text views of item_line_walk. start and end are blanked when the row is
     * neither first nor last.
     */
    public class WalkViewHolder extends RecyclerView.ViewHolder {

        TextView start;
        TextView center;
        TextView end;

        public WalkViewHolder(View itemView) {
            super(itemView);
            start = (TextView) itemView.findViewById(R.id.tv_start);
            center = (TextView) itemView.findViewById(R.id.tv_center);
            end = (TextView) itemView.findViewById(R.id.tv_end);
        }
    }

    /**
     * Holds the views of item_line_bus. iv_bus_bg and bus_line_name have backgrounds that
     * onBindViewHolder recolors per line.
     */
    public class BusViewHolder extends RecyclerView.ViewHolder {

        TextView start;
        TextView center;
        ImageView iv_bus;
        TextView bus_line_name;
        ImageView iv_bus_bg;
        TextView time;//时间
        TextView end;

        public BusViewHolder(View itemView) {
            super(itemView);
            start = (TextView) itemView.findViewById(R.id.tv_start);
            center = (TextView) itemView.findViewById(R.id.tv_center);
            iv_bus = (ImageView) itemView.findViewById(R.id.iv_bus);
            bus_line_name = (TextView) itemView.findViewById(R.id.bus_line_name);
            iv_bus_bg = (ImageView) itemView.findViewById(R.id.iv_bus_bg);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            end = (TextView) itemView.findViewById(R.id.tv_end);
        }
    }

    /**
     * Starts from the line1 color, so a number without a case, such as 0, 14 or 15, returns line1.
     * A lineNum of -1 returns the fixed blue.
     */
    private int getLineColor(int lineNum) {
        int color = mContext.getResources().getColor(R.color.line1);
        switch (lineNum) {
            case 1:
                color = mContext.getResources().getColor(R.color.line1);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.line2);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.line3);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.line4);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.line5);
                break;
            case 6:
                color = mContext.getResources().getColor(R.color.line6);
                break;
            case 7:
                color = mContext.getResources().getColor(R.color.line7);
                break;
            case 8:
                color = mContext.getResources().getColor(R.color.line8);
                break;
            case 9:
                color = mContext.getResources().getColor(R.color.line9);
                break;
            case 10:
                color = mContext.getResources().getColor(R.color.line10);
                break;
            case 11:
                color = mContext.getResources().getColor(R.color.line11);
                break;
            case 12:
                color = mContext.getResources().getColor(R.color.line12);
                break;
            case 13:
                color = mContext.getResources().getColor(R.color.line13);
                break;
            case 16:
                color = mContext.getResources().getColor(R.color.line16);
                break;
            case 17:
                color = mContext.getResources().getColor(R.color.line17);
                break;
            case -1:
                color = Color.parseColor("#005BD3");
                break;
        }
        return color;
    }
}
