/*
 * Shows a list of YellowPagePoi items in a RecyclerView, one item_yellow_page_poi row each, with
 * name, address and description. A tap on a row passes that item and its position to an optional
 * Listener. The adapter keeps the caller's list itself rather than a copy, so item count and
 * binding read whatever that list holds when they run.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.base.utils.StringUtil;
import cn.org.calravex.rongchang.bean.YellowPagePoi;

import java.util.List;

public class YellowPagePoiAdapter extends RecyclerView.Adapter<YellowPagePoiAdapter.ViewHolder> {

    Context mContext;
    List<YellowPagePoi> mPoiList;

    /**
     * May be null, in which case row taps do nothing.
     */
    Listener mListener;

    public YellowPagePoiAdapter(Context context, List<YellowPagePoi> poiList, Listener listener) {
        mContext = context;
        mPoiList = poiList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yellow_page_poi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final YellowPagePoi yellowPagePoi = mPoiList.get(position);
        holder.tvTitle.setText(StringUtil.formatStr(yellowPagePoi.getName()));
        // Address and description are set only when non-empty; otherwise the view is cleared.
        if (!TextUtils.isEmpty(yellowPagePoi.getAddress())) {
            holder.tvAddress.setText(yellowPagePoi.getAddress());
        } else {
            // Clearing explicitly matters because holders are recycled: a row reused from an item
            // that had an address would otherwise keep showing the old text.
            holder.tvAddress.setText("");
        }

        if (!TextUtils.isEmpty(yellowPagePoi.getDescription())) {
            holder.tvDescription.setText(yellowPagePoi.getDescription());
        } else {
            holder.tvDescription.setText("");
        }

        // A fresh listener replaces the previous item's on every bind. The captured position is
        // the bind-time value, so it matches the list only until items move without this row being
        // rebound.
        holder.itemView.setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onPoiItemClick(yellowPagePoi, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since the constructor stores it unchecked.
        return mPoiList.size();
    }

    /**
     * Looks up the three TextViews once per inflated row so that each bind can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvTitle;
        public TextView tvAddress;
        public TextView tvDescription;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvTitle = view.findViewById(R.id.tv_title);
            tvAddress = view.findViewById(R.id.tv_address);
            tvDescription = view.findViewById(R.id.tv_description);
        }
    }

    /**
     * Implemented by the host to react to a row tap.
     */
    public interface Listener {
        void onPoiItemClick(YellowPagePoi yellowPagePoi, int position);
    }
}
