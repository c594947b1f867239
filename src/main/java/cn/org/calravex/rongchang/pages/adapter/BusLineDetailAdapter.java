/*
 * Lists the stations of one bus line from a BusLineResult, in the order getStations returns them.
 * Each row shows the station title, and tapping a row passes the whole result and the row position
 * to the listener. v1 is hidden on the first row and v2 on the last row.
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
import com.baidu.mapapi.search.core.RouteNode;

public class BusLineDetailAdapter extends RecyclerView.Adapter<BusLineDetailAdapter.ViewHolder> {

    /**
     * The result is held by reference, and getItemCount and onBindViewHolder both read its station
     * list on every call.
     */
    Context mContext;
    BusLineResult mBusLineResult;
    Listener mListener;

    public BusLineDetailAdapter(Context context, BusLineResult busLineResult, Listener mListener) {
        mContext = context;
        mBusLineResult = busLineResult;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_site,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both visibilities are set on every bind because holders are recycled; without the else
        // branches a reused row could keep a view hidden. A line with a single station hides both
        // v1 and v2.
        if (position == 0) {
            holder.v1.setVisibility(View.GONE);
        }else{
            holder.v1.setVisibility(View.VISIBLE);
        }
        if (position == (mBusLineResult.getStations().size() - 1)){
            holder.v2.setVisibility(View.GONE);
        }else{
            holder.v2.setVisibility(View.VISIBLE);
        }
        RouteNode node = mBusLineResult.getStations().get(position);
        holder.tv_site_name.setText(node.getTitle());

        // The listener is optional; when it is null, taps do nothing.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onPoiItemClick(mBusLineResult, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusLineResult.getStations().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View item;
        TextView tv_site_name;
        View v1;
        View v2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView;
            tv_site_name = itemView.findViewById(R.id.tv_site_name);
            v1 = itemView.findViewById(R.id.v1);
            v2 = itemView.findViewById(R.id.v2);
        }
    }

    public interface Listener {
        void onPoiItemClick(BusLineResult result, int position);
    }
}
