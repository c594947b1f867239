/*
 * Lists past searches, each either a chosen place (a PoiInfo) or a plain search keyword, and adds
 * one footer row at the end for clearing the history. getItemCount adds one to the list size and
 * getItemViewType marks the last position as the footer, so onCreateViewHolder inflates the footer
 * layout there and the history layout elsewhere. onBindViewHolder fills place rows with name,
 * address and distance, and fills keyword rows with just the keyword. Clicks go to the Listener,
 * to text-to-speech, or straight to the RoutePlanDemo screen.
 */
package cn.org.calravex.rongchang.pages.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.org.calravex.rongchang.R;
import cn.org.calravex.rongchang.TianjinAccessibilityApplication;
import cn.org.calravex.rongchang.baidu.TtsManager;
import cn.org.calravex.rongchang.base.utils.BaseUtil;
import cn.org.calravex.rongchang.bean.SearchPoiHistory;
import cn.org.calravex.rongchang.pages.activity.RoutePlanDemo;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class SearchPoiHistoryAdapter extends RecyclerView.Adapter<SearchPoiHistoryAdapter.ViewHolder> {

    private static final int NORMAL_VIEW=0;
    private static final int FOOT_VIEW=1;
    Context mContext;
    List<SearchPoiHistory> mPoiInfoList;
    Listener mListener;
    /**
     * When false, the distance button stays hidden on every row, even for place entries.
     */
    boolean isShowGoView = false;

    public SearchPoiHistoryAdapter(Context context, List<SearchPoiHistory> poiInfoList, Listener listener,boolean isShowGoView) {
        mContext = context;
        mPoiInfoList = poiInfoList;
        mListener = listener;
        this.isShowGoView = isShowGoView;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the final position; with an empty history there is one item,
        // position 0, and it is the footer.
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        }
        return NORMAL_VIEW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == NORMAL_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_poi_history, viewGroup, false);
            ViewHolder holder = new ViewHolder(view,viewType);
            return holder;
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.foot_view_search_poi_history, viewGroup, false);
            ViewHolder holder = new ViewHolder(view,viewType);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Footer rows have no history entry, so they return before the list is indexed; with 3
        // entries, position 3 binds here and positions 0 to 2 read mPoiInfoList.
        if (getItemViewType(position) == FOOT_VIEW) {
            holder.footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.clearHistory();
                }
            });
            return;
        }
        final SearchPoiHistory searchPoiHistory = mPoiInfoList.get(position);
        final PoiInfo poiInfo = searchPoiHistory.poiInfo;

        // A non-null poiInfo means the entry is a picked place; otherwise only searchKey is shown,
        // with the search icon and no address or distance.
        if (poiInfo != null) {
            holder.tvPoiAddr.setVisibility(View.VISIBLE);
            holder.viewGO.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.mipmap.ic_loc);
            holder.tvPoiName.setText(poiInfo.getName());
            holder.tvPoiAddr.setText(poiInfo.getAddress());
            holder.viewGO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The go button skips the Listener and opens RoutePlanDemo directly, passing
                    // the place under the "end_poi" extra.
                    Intent intent = new Intent(mContext, RoutePlanDemo.class);
                    intent.putExtra("end_poi", poiInfo);
                    mContext.startActivity(intent);
                }
            });
            // Distance runs from the latitude and longitude held by the application instance to
            // the place, and is truncated to an int before BaseUtil.m2km formats it.
            double latitude = TianjinAccessibilityApplication.getInstance().getLatitude();
            double longitude = TianjinAccessibilityApplication.getInstance().getLongitude();
            LatLng start = new LatLng(latitude, longitude);
            double distance = DistanceUtil.getDistance(start, poiInfo.getLocation());
            holder.viewGO.setText(BaseUtil.m2km((int) distance));
        }else {
            holder.imageView.setImageResource(R.mipmap.ic_search_gray);
            holder.tvPoiAddr.setVisibility(View.GONE);
            holder.viewGO.setVisibility(View.GONE);
            holder.tvPoiName.setText(searchPoiHistory.searchKey);
        }
        // This check runs after both branches and has the final say on the go button: it shows
        // only when isShowGoView is set and the entry is a place.
        if (isShowGoView && poiInfo != null) {
            holder.viewGO.setVisibility(View.VISIBLE);
        } else {
            holder.viewGO.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // An entry holding both a place and a non-empty keyword has both read aloud,
                    // the place name first, before the listener gets the entry.
                    if (searchPoiHistory.poiInfo != null) {
                        TtsManager.getInstance().speakYuyin(searchPoiHistory.poiInfo.getName());
                    }
                    if (!TextUtils.isEmpty(searchPoiHistory.searchKey)) {
                        TtsManager.getInstance().speakYuyin(searchPoiHistory.searchKey);
                    }
                    mListener.onPoiItemClick(searchPoiHistory, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPoiInfoList.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView imageView;
        public TextView tvPoiName;
        public TextView tvPoiAddr;
        public TextView viewGO;
        public View footView;

        /**
         * Only the views for the given type are looked up; the other group of fields stays null,
         * so footer holders have no name or address views.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            if (viewType == NORMAL_VIEW) {
                imageView = (ImageView) itemView.findViewById(R.id.img);
                tvPoiName = (TextView) itemView.findViewById(R.id.tv_poi_name);
                tvPoiAddr = (TextView) itemView.findViewById(R.id.tv_poi_addr);
                viewGO = (TextView) itemView.findViewById(R.id.view_go);
            }else if (viewType == FOOT_VIEW) {
                footView = itemView;
            }
        }
    }

    public interface Listener {

        void onPoiItemClick(SearchPoiHistory poiInfo, int position);

        void clearHistory();
    }
}
