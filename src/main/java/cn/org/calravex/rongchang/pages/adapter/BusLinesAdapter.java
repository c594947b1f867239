/*
 * Shows bus line results as a RecyclerView list, one row per BusLineResult with its name and its
 * start and end times, and reports row taps to a Listener. The list is held by reference, so
 * addItem appends to the caller's own list before redrawing. A tap passes the tapped line together
 * with one other entry from the list, chosen by the rule at the click handler.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.search.busline.BusLineResult;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class BusLinesAdapter extends RecyclerView.Adapter<BusLinesAdapter.ViewHolder> {

    Context mContext;
    List<BusLineResult> mBusLineResult;
    Listener mListener;

    public BusLinesAdapter(Context context, List<BusLineResult> busLineResult, Listener mListener) {
        mContext = context;
        mBusLineResult = busLineResult;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_lines,
                parent, false);

        return new ViewHolder(view);
    }

    /**
     * Appends one result and then redraws all rows rather than only the inserted one.
     */
    public void addItem(BusLineResult result){
        mBusLineResult.add(result);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BusLineResult busLineResult = mBusLineResult.get(position);
        holder.tv_name.setText(busLineResult.getBusLineName());

        Date date1  =  busLineResult.getStartTime();
        DateFormat format  =  DateFormat.getTimeInstance(DateFormat.SHORT);
        // The time uses the device locale's short time format, which leaves out seconds, e.g.
        // "06:30" or "6:30 AM".
        holder.tv_start_time.setText(format.format(date1));

        Date date2  =  busLineResult.getEndTime();
        holder.tv_end_time.setText(format.format(date2));

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onPoiItemClick(busLineResult, mBusLineResult.size() >= 2 ? (position == 0 ? mBusLineResult.get(1) : mBusLineResult.get(0)):null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusLineResult.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View item;
        TextView tv_name;
        TextView tv_start_time;
        TextView tv_end_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
        }
    }

    public interface Listener {
        void onPoiItemClick(BusLineResult poi, BusLineResult end);
    }
}
