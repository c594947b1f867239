/*
 * Lists candidate places, each with a name, an address and a select button, for choosing a route
 * start or end point or for picking a point on the map. The constructor's isStart and status fix
 * the button label for every row. A button tap hands the row's PoiInfo and position to
 * Listener.onSelected.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.StringUtil;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class SelectLocationAdapter extends RecyclerView.Adapter<SelectLocationAdapter.ViewHolder> {

    Context mContext;
    List<PoiInfo> mPoiList;
    Listener mListener;
    /**
     * Chooses between the start and end labels; it is read only while status is not 1.
     */
    boolean isStart = false;
    /**
     * 0：选择起点终点
     * 1：地图标点
     */
    int status = 0;

    public SelectLocationAdapter(Context context, List<PoiInfo> list, Listener listener, boolean isStart, int status) {
        mContext = context;
        mPoiList = list;
        mListener = listener;
        this.isStart = isStart;
        this.status = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_location, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PoiInfo poiInfo = mPoiList.get(position);
        holder.tvTitle.setText(StringUtil.formatStr(poiInfo.getName()));
        holder.tvAddr.setText(StringUtil.formatStr(poiInfo.getAddress()));
        // status 1 overrides isStart and gives every row the same select label; any other status
        // value falls back to the start or end label.
        if (status == 1) {
            holder.btnSelect.setText("选中位置");
        }else {
            holder.btnSelect.setText(isStart ? "设为起点" : "设为终点");
        }
        // Only the button is clickable here; the row itself gets no listener, and nothing happens
        // when no listener was given.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelected(poiInfo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPoiList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public Button btnSelect;
        public TextView tvTitle;
        public TextView tvAddr;

        /**
         * Looks up the row views once per inflated row, so binding only sets text and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
            btnSelect = (Button) itemView.findViewById(R.id.btn_select);

        }
    }

    public interface Listener {

        void onPoiItemClick(PoiInfo poiInfo, int position);

        void onSelected(PoiInfo poiInfo, int position);
    }

}
