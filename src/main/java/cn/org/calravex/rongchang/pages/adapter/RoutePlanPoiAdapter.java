/*
 * Shows a list of Baidu PoiInfo results, one row per entry, with only the place name on each row.
 * The RecyclerView sizes the list from getItemCount and inflates one row layout per holder.
 * onBindViewHolder fills in the name and wires a row click that reads the name aloud through
 * TtsManager and then reports the PoiInfo and its position to the Listener.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.baidu.TtsManager;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class RoutePlanPoiAdapter extends RecyclerView.Adapter<RoutePlanPoiAdapter.ViewHolder> {

    Context mContext;
    List<PoiInfo> mPoiInfoList;
    Listener mListener;

    public RoutePlanPoiAdapter(Context context, List<PoiInfo> poiInfoList, Listener listener) {
        mContext = context;
        mPoiInfoList = poiInfoList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_route_search_poi, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PoiInfo poiInfo = mPoiInfoList.get(position);
        holder.tvPoiName.setText(poiInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the spoken name and the callback depend on a listener being set; with a
                // null listener the row click does nothing.
                if (mListener != null) {
                    TtsManager.getInstance().speakYuyin(poiInfo.getName());
                    // position is the value captured when the row was bound, so it matches the
                    // list index as of that bind.
                    mListener.onPoiItemClick(poiInfo, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPoiInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView tvPoiName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tvPoiName = (TextView) itemView.findViewById(R.id.tv_poi_name);

        }
    }

    public interface Listener {

        void onPoiItemClick(PoiInfo poiInfo, int position);
    }
}
